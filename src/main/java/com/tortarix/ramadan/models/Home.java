/*
 * Plain container whose public fields carry a list of items, each item being a flat set of public
 * Strings plus an int CategoryID.
 */
package com.tortarix.ramadan.models;

import java.util.List;

public class Home {
    /**
     * Starts as null, not as an empty list, so callers must null-check before iterating.
     */
    public List<Result> results = null;
    /**
     * Non-static inner class, so every Result needs an enclosing Home instance to be created, for
     * example with home.new Result().
     */
    public class Result {
        public int CategoryID;
        public String Category;
        public String title;
        public String tag;
        public String desc;
        public String image;
        public String link;
        public String Time;
        public String source;
        public String election;
        public String banner;
        public String Pro;
        public String Ingredients;
        public String Sec;
    }
}
