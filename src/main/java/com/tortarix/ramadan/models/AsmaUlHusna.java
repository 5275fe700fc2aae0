package com.tortarix.ramadan.models;

/**
 * One of the 99 names of Allah: its number, the Arabic name, its English meaning, the Latin
 * transliteration and a longer explanation.
 */
public class AsmaUlHusna {

    /**
     * Every field stays null, and Number stays 0, until its setter runs; nothing checks the
     * values.
     */
    private int Number;
    private String Name;
    private String Meaning;
    /**
     * Translation holds the transliteration. The English sense is in Meaning.
     */
    private String Translation;
    private String Explanation;

    public String getExplanation() {
        return Explanation;
    }

    public String getMeaning() {
        return Meaning;
    }

    public String getName() {
        return Name;
    }

    public String getTranslation() {
        return Translation;
    }

    public void setExplanation(String explanation) {
        Explanation = explanation;
    }

    public void setMeaning(String meaning) {
        Meaning = meaning;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public void setTranslation(String translation) {
        Translation = translation;
    }
}
