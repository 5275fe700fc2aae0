/*
 * Holds a total para count next to an ayats string in public fields.
 */
package com.tortarix.ramadan.models;

public class SurahData {

    public int totalPara;
    public String ayats;

}
