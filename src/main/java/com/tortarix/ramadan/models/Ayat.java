/*
 * Mutable record for one verse entry. It holds four int position fields, Arabic-numeral text for
 * the para and verse numbers, Arabic and IndoPak text, twenty further String fields from ghomshei
 * through piccardo, and a selection flag. Every field is reached only through its own getter and
 * setter. Nothing validates or links the fields, so a caller filling one from parsed data must set
 * each field it needs; the others stay null, 0 or false.
 */
package com.tortarix.ramadan.models;

public class Ayat {

    /**
     * The four int fields default to 0, so an object whose setters never ran reads as ID 0 in para
     * 0, surah 0, verse 0.
     */
    private int ID;

    private int Para;

    private int SoratNo;

    private int AyatNo;

    /**
     * Text counterpart of Para, stored separately; setting Para does not update it, and the two
     * can disagree if only one is set.
     */
    private String ParaArab;

    /**
     * Text counterpart of AyatNo, likewise stored on its own and never derived from the int.
     */
    private String AyatNoArab;

    /**
     * IndoPak and Arabic are independent strings; a caller that displays one does not get the
     * other filled in automatically.
     */
    private String IndoPak;

    private String Arabic;
    /**
     * The twenty String fields from here down are each read and written only by their own accessor
     * pair, and each stays null unless its setter is called.
     */
    private String ghomshei;

    private String pickthall;
    private String kuliev;
    private String arberry;
    private String jalandhry;
    private String shakir;
    private String ansarian;
    private String makarem;
    private String elhayek;
    private String ozturk;
    private String yusufali;
    private String bubenheim_elyas;
    private String cortes;
    private String muhammad_ibn_rassoul;
    private String irfan_ul_quran;
    private String kanzul_iman;
    private String osmanov;
    private String porokhova;
    private String zaidan;
    private String piccardo;

    /**
     * Not part of the verse data: a plain flag that defaults to false and changes only through
     * setSelected.
     */
    private boolean isSelected;

    /**
     * Getters run in alphabetical order by field name, with the boolean accessor last.
     */
    public String getAnsarian() {
        return ansarian;
    }

    public String getArabic() {
        return Arabic;
    }

    public String getArberry() {
        return arberry;
    }

    public int getAyatNo() {
        return AyatNo;
    }

    public String getAyatNoArab() {
        return AyatNoArab;
    }

    public String getBubenheim_elyas() {
        return bubenheim_elyas;
    }

    public String getCortes() {
        return cortes;
    }

    public String getElhayek() {
        return elhayek;
    }

    public String getGhomshei() {
        return ghomshei;
    }

    public int getID() {
        return ID;
    }

    public String getIndoPak() {
        return IndoPak;
    }

    public String getIrfan_ul_quran() {
        return irfan_ul_quran;
    }

    public String getJalandhry() {
        return jalandhry;
    }

    public String getKanzul_iman() {
        return kanzul_iman;
    }

    public String getKuliev() {
        return kuliev;
    }

    public String getMakarem() {
        return makarem;
    }

    public String getMuhammad_ibn_rassoul() {
        return muhammad_ibn_rassoul;
    }

    public String getOsmanov() {
        return osmanov;
    }

    public String getOzturk() {
        return ozturk;
    }

    public int getPara() {
        return Para;
    }

    public String getParaArab() {
        return ParaArab;
    }

    public String getPiccardo() {
        return piccardo;
    }

    public String getPickthall() {
        return pickthall;
    }

    public String getPorokhova() {
        return porokhova;
    }

    public String getShakir() {
        return shakir;
    }

    public int getSoratNo() {
        return SoratNo;
    }

    public String getYusufali() {
        return yusufali;
    }

    public String getZaidan() {
        return zaidan;
    }

    /**
     * Named after the boolean itself, so bean-style tools see the property as "selected", matching
     * setSelected below.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Setters follow the same alphabetical order, with setSelected placed under S; each one
     * replaces the stored value without a null check.
     */
    public void setAnsarian(String ansarian) {
        this.ansarian = ansarian;
    }

    public void setArabic(String arabic) {
        Arabic = arabic;
    }

    public void setArberry(String arberry) {
        this.arberry = arberry;
    }

    public void setAyatNo(int ayatNo) {
        AyatNo = ayatNo;
    }

    public void setAyatNoArab(String ayatNoArab) {
        AyatNoArab = ayatNoArab;
    }

    public void setBubenheim_elyas(String bubenheim_elyas) {
        this.bubenheim_elyas = bubenheim_elyas;
    }

    public void setCortes(String cortes) {
        this.cortes = cortes;
    }

    public void setElhayek(String elhayek) {
        this.elhayek = elhayek;
    }

    public void setGhomshei(String ghomshei) {
        this.ghomshei = ghomshei;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setIndoPak(String indoPak) {
        IndoPak = indoPak;
    }

    public void setIrfan_ul_quran(String irfan_ul_quran) {
        this.irfan_ul_quran = irfan_ul_quran;
    }

    public void setJalandhry(String jalandhry) {
        this.jalandhry = jalandhry;
    }

    public void setKanzul_iman(String kanzul_iman) {
        this.kanzul_iman = kanzul_iman;
    }

    public void setKuliev(String kuliev) {
        this.kuliev = kuliev;
    }

    public void setMakarem(String makarem) {
        this.makarem = makarem;
    }

    public void setMuhammad_ibn_rassoul(String muhammad_ibn_rassoul) {
        this.muhammad_ibn_rassoul = muhammad_ibn_rassoul;
    }

    public void setOsmanov(String osmanov) {
        this.osmanov = osmanov;
    }

    public void setOzturk(String ozturk) {
        this.ozturk = ozturk;
    }

    public void setPara(int para) {
        Para = para;
    }

    public void setParaArab(String paraArab) {
        ParaArab = paraArab;
    }

    public void setPiccardo(String piccardo) {
        this.piccardo = piccardo;
    }

    public void setPickthall(String pickthall) {
        this.pickthall = pickthall;
    }

    public void setPorokhova(String porokhova) {
        this.porokhova = porokhova;
    }

    /**
     * The only mutable state here that is not copied from verse data; toggling it leaves every
     * text field unchanged.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShakir(String shakir) {
        this.shakir = shakir;
    }

    public void setSoratNo(int soratNo) {
        SoratNo = soratNo;
    }

    public void setYusufali(String yusufali) {
        this.yusufali = yusufali;
    }

    public void setZaidan(String zaidan) {
        this.zaidan = zaidan;
    }
}
