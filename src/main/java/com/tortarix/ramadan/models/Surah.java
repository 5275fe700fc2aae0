/*
 * Plain data holder for one surah record, with a getter and setter per field and no other logic.
 * ID and SoratNo are ints, while ParaNumber is a String, so callers compare para numbers as text
 * rather than numerically. Every field starts at the Java default (0 or null) until a setter or a
 * deserializer fills it in.
 */
package com.tortarix.ramadan.models;

public class Surah {

    private int ID;
    private int SoratNo;
    private String ParaNumber;
    private String Name;
    private String Arabic;
    private String English;
    private String ArabicAudio;
    private String EnglishAudio;
    private String UrduAudio;

    public String getArabic() {
        return Arabic;
    }

    public String getArabicAudio() {
        return ArabicAudio;
    }

    public String getEnglish() {
        return English;
    }

    public String getEnglishAudio() {
        return EnglishAudio;
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getParaNumber() {
        return ParaNumber;
    }

    public int getSoratNo() {
        return SoratNo;
    }

    public String getUrduAudio() {
        return UrduAudio;
    }

    public void setArabic(String arabic) {
        Arabic = arabic;
    }

    public void setArabicAudio(String arabicAudio) {
        ArabicAudio = arabicAudio;
    }

    public void setEnglish(String english) {
        English = english;
    }

    public void setEnglishAudio(String englishAudio) {
        EnglishAudio = englishAudio;
    }

    public void setID(int ID) {
        // The parameter has exactly the field's name, so this. is needed here; the other setters
        // take a lowercase parameter and can assign the field directly.
        this.ID = ID;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setParaNumber(String paraNumber) {
        ParaNumber = paraNumber;
    }

    public void setSoratNo(int soratNo) {
        SoratNo = soratNo;
    }

    public void setUrduAudio(String urduAudio) {
        UrduAudio = urduAudio;
    }
}
