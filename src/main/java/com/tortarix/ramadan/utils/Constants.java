package com.tortarix.ramadan.utils;

public class Constants {

    /**
     * Every field here is static but not final, so any code can reassign it, and the new value
     * then holds for the whole app.
     */
    public static String GOOGLEPLAYSTORE_LINK = "https://play.google.com/store/apps/details?id=com.example.tortarix";

     public static String SHARING_HEADER = "TORTARIX - Islamic APP";

     public static String SHARING_DESCRIPTION_MAIN_PAGE = "Sehr-o-Iftar Time: Find Ramadan Time and 12 months Sehri & Aftari Time of all cities and locations in the world. Download TORTARIX APP (Android only) for Daily Prayer/Salah Times., Quran Reading & Listning, Daily Duas, Qibla DIrection and more...\nDownload Tortarix App Now (Android): ";
     public static String SHARING_DESCRIPTION_PRAYER_TIME_PAGE = "TORTARIX - APP for All Muslims.\nFind Prayer/Salah Times of All Prayers Fajar (\u0627\u0644\u0641\u062c\u0631), Dhuhr (\u0627\u0644\u0638\u0647\u0631), Asr (\u0627\u0644\u0639\u0635\u0631), Maghrib (\u0627\u0644\u0645\u063a\u0631\u0628), Isha (\u0627\u0644\u0639\u0634\u0627\u0621).\nDownload Tortarix App Now (Android): ";
     public static String SHARING_DESCRIPTION_QIBLA_PAGE = "Find Qibla Direction from any where in the world.\nDownload Tortarix App Now (Android): ";
     public static String SHARING_DESCRIPTION_QURAN = "TORTARIX - APP for All Muslims.\nRead Quran easily with Audio Listning, Translation in 9 Languages.\nDownload Tortarix App Now (Android): ";
     public static String SHARING_DESCRIPTION_ASMA_UL_HUSNA_PAGE = "Read and Listen 99 ASMA-UL-HUSNA.\nDownload Tortarix App Now (Android): ";
     public static String SHARING_DESCRIPTION_DAILY_DUA_PAGE = "Find Daily Duas of different time and occation.\nDownload Tortarix App Now (Android): ";
     public static String SHARING_DESCRIPTION_SIX_KALMA_PAGE = "Read SIX KALIMAHS with Translation.\nDownload Tortarix App Now (Android): ";
     public static String SHARING_DESCRIPTION_NAATS_NASHEEDS_PAGE = "Listen Naats and Nasheeds from a large collection.\nDownload Tortarix App Now (Android): ";
     public static String SHARING_DESCRIPTION_PRAYER_TIME_ALERT_PAGE = "Listen Beautiful AZANS of Makkah, Madinah and more Azans from around the world.\nDownload Tortarix App Now (Android): ";

    /**
     * BASE_URL ends in "/", so a relative name is joined by plain concatenation with no separator
     * added, e.g. BASE_URL + GET_ALL_DUA.
     */
    public static String BASE_URL = "https://app.webhost.example/GetData.asmx/";
    /**
     * Complete URLs ending in a query key; the caller appends the id value, e.g.
     * GET_ENGLISH_RECIPES + "5" gives catid=5.
     */
    public static String GET_ENGLISH_RECIPES ="https://app.webhost.example/GetHWData.asmx/GetEnglishRecipes?catid=";
    public static String GET_URDU_RECIPES ="https://app.webhost.example/GetHWData.asmx/GetRecipes?catid=";
    /**
     * Follows the same pattern as the two recipe URLs, with the key RID.
     */
    public static String CatRecipeDetail="https://app.webhost.example/GetHWData.asmx/GetRecipeDetail?RID=";

    /**
     * These relative names carry no query string and are used exactly as written after BASE_URL.
     */
    public static String GET_DUA_OF_THE_DAY = "GetDuaOfTheDay";

    public static String GET_DUA_CATEGORY = "GetDuaCategories";

    public static String GET_ALL_DUA = "GetAllDuas";

    /**
     * The caller appends the id, e.g. "3" gives GetDuasByCategory?CategoryID=3, and BASE_URL is
     * then prepended in front of the whole string.
     */
    public static String GET_DUAS_BY_CATEGORY = "GetDuasByCategory?CategoryID=";

    public static String GET_DUA_DETAIL_BY_DUA_ID = "GetDuaDetail?DuaID=";

    public static String GET_RAMADAN_SMS_CATEGORY = "GetRamadanSMSCategory";

    public static String GET_RAMADAN_SMS_List = "GetRamadanSMS";

    /**
     * These are complete URLs, so they must be used without BASE_URL in front; in
     * PostRequestJArray that means passing true.
     */
    public static String GET_ISLAMIC_EVENT = "https://app.webhost.example/IslamicEvents.json";

    public static String GET_ALL_POPULAR_NAAT = "https://app.webhost.example/PNaats.aspx";

}
