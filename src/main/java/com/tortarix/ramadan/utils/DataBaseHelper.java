/*
 * Serves a prebuilt SQLite database, shipped in the app's assets, as the store for Quran text and
 * translations, naat listings and playlists, duas, Quran bookmarks and per-country prayer-time
 * defaults. On construction the asset is copied into the app's databases directory if no file
 * exists there yet, and an existing file is opened directly. Every query method then goes through
 * getReadableDatabase or getWritableDatabase, which open that same file by name. Each query maps
 * cursor rows by column position into model objects or a concatenated string, and closes the
 * cursor before returning. Reordering a table's columns therefore changes what every mapping
 * reads.
 */
package com.tortarix.ramadan.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.customlibraries.ZipDecryptInputStream;
import com.tortarix.ramadan.models.AllDua;
import com.tortarix.ramadan.models.Ayat;
import com.tortarix.ramadan.models.DuaCategory;
import com.tortarix.ramadan.models.DuaDetail;
import com.tortarix.ramadan.models.NaatKhuwan;
import com.tortarix.ramadan.models.PopularNaat;
import com.tortarix.ramadan.models.QuranBookmarked;
import com.tortarix.ramadan.models.Surah;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds two handles to the same file: myDataBase, opened directly by opendatabase, and the
 * helper's own connection, which every query and write uses. close shuts both.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * This package's private databases directory; the existence check, the asset copy and
     * opendatabase all rely on it. The constructor sets it from the context, since the data
     * directory is not /data/data on every device or user.
     */
    private static String DB_PATH = "/data/data/com.tortarix.ramadan/databases/";
    /**
     * Serves as both the asset name that copydatabase and decryptAndCopy read and the file name
     * the super constructor opens, so the bundled asset must carry exactly this name.
     */
    private static String DB_NAME = "quran_2.sqlite";
    /**
     * Set only by opendatabase. On the first-run path the constructor calls createdatabase
     * instead, so this stays null for that instance. The query methods don't read it.
     */
    public SQLiteDatabase myDataBase;
    private Context mycontext;

    public DataBaseHelper(Context context) {
        // onCreate and onUpgrade are empty, so a version change never alters the copied tables.
        // The number only decides which of those empty callbacks the helper runs.
        super(context, DB_NAME, null, DATABASE_VERSION);
        this.mycontext = context;
        // Must run before checkdatabase, because the existence test builds its path from DB_PATH.
        // The field is static, so every instance shares the last value set.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        // The check is only whether the file exists. A failed copy deletes its file, but one cut
        // short by the process ending counts as present and is opened as is.
        if (checkdatabase()) {
            System.out.println("Database exists");
            // Existing file: it is opened as the separate myDataBase handle, and nothing is
            // copied.
            opendatabase();
        } else {
            System.out.println("Database doesn't exist");
            // Missing file: the asset is copied in, and myDataBase is left unopened.
            createdatabase();
        }
    }

    public static final int DATABASE_VERSION = 3;

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Runs on each connection the helper opens. It keeps the file in rollback-journal mode, so
        // the database stays a single file with no write-ahead log beside it.
        db.disableWriteAheadLogging();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
    }

    public void createdatabase() {
        // The repeat check makes a call on an existing file do nothing, so rows already written to
        // the playlist and bookmark tables are not replaced by the asset's copy.
        if (!checkdatabase()) {
            // Opening through the helper first creates the databases directory and an empty file,
            // so the FileOutputStream in copydatabase has a directory to write into.
            this.getReadableDatabase();
            // A failed copy is swallowed, but the empty or partly copied file is deleted, so the
            // next construction copies again; until then queries fail on missing tables.
            try {
                copydatabase();
            } catch (Exception e) {
                new File(DB_PATH + DB_NAME).delete();
            }
        }
    }

    public boolean checkdatabase() {
        boolean checkdb = false;
        try {
            // Only existence is tested, so a zero-length or foreign file passes and is later
            // opened as the database.
            checkdb = new File(DB_PATH + DB_NAME).exists();
        } catch (SQLiteException e) {
            System.out.println("Database doesn't exist");
        }
        return checkdb;
    }

    /**
     * Reads the quran.zip asset through ZipDecryptInputStream, unpacks it with ZipInputStream, and
     * writes each entry into DB_PATH under its own entry name, replacing any file with that name.
     * Any exception is printed and swallowed, so the caller can't tell whether every entry was
     * written. An entry name with a directory part needs that directory to exist already.
     */
    public void customUnzip() {
        try {
            InputStream is = mycontext.getAssets().open("quran.zip");
            ZipDecryptInputStream decryptStream = new ZipDecryptInputStream(is, "YOUR_16_BYTE_KEY");

            ZipInputStream zipStream = new ZipInputStream(decryptStream);
            ZipEntry entry = null;
            String path = DB_PATH;

            while ((entry = zipStream.getNextEntry()) != null) {
                FileOutputStream fout = new FileOutputStream(path + entry.getName());
                BufferedOutputStream bufout = new BufferedOutputStream(fout);

                // A fresh 64 KiB buffer is used per entry. read returns -1 at the end of the
                // current entry, not of the archive, so this inner loop copies exactly one entry.
                byte[] buffer = new byte[1024 * 64];
                int read = 0;

                while ((read = zipStream.read(buffer)) != -1) {
                    bufout.write(buffer, 0, read);
                }

                bufout.flush();
                bufout.close();
                fout.flush();
                fout.close();
            }

            zipStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the asset named DB_NAME byte for byte over the target file. An IOException leaves a
     * truncated file behind, which createdatabase deletes, and no stream is closed on that path.
     */
    public void copydatabase() throws IOException {
        InputStream myinput = mycontext.getAssets().open(DB_NAME);
        FileOutputStream myoutput = new FileOutputStream(DB_PATH + DB_NAME);
        // A 512-byte buffer. read blocks until at least one byte is available and returns -1 only
        // at the end of the asset, so the > 0 test copies every byte.
        byte[] buffer = new byte[512];
        int length;
        while ((length = myinput.read(buffer, 0, 512)) > 0) {
            myoutput.write(buffer, 0, length);
        }
        myoutput.flush();
        myoutput.close();
        myinput.close();

    }

    /**
     * Works like copydatabase, but passes the asset through an AES decrypting stream first. Cipher
     * "AES" with no mode resolves to the provider's default transformation, ECB with PKCS5
     * padding. key.getBytes() uses the platform charset, and its byte length must be 16, 24 or 32,
     * or init throws InvalidKeyException. The target file is created before the cipher is set up,
     * so a setup exception leaves an empty file behind.
     */
    public void decryptAndCopy() throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException {
        InputStream myinput = mycontext.getAssets().open(DB_NAME);
        String outfilename = DB_PATH + DB_NAME;
        FileOutputStream myoutput = new FileOutputStream(outfilename);
        String key = "YOUR_16_BYTE_KEY";
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

        // The final block is held back until end of stream, when padding is removed, so the output
        // lags the input by up to one block.
        InputStream cipherInputStream = new CipherInputStream(myinput, cipher);

        byte[] buffer = new byte[4096];
        int read;
        while ((read = cipherInputStream.read(buffer)) != -1) {
            myoutput.write(buffer, 0, read);
        }

        myoutput.flush();
        myoutput.close();
        // Closing the CipherInputStream also closes myinput beneath it.
        cipherInputStream.close();

    }

    public void opendatabase() {
        // NO_LOCALIZED_COLLATORS skips the locale setup that needs an android_metadata table, so
        // the bundled file doesn't have to contain one. The flags open the file read-write, and a
        // file that isn't a database throws SQLiteException here.
        myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS );

    }

    @Override
    public synchronized void close() {
        // Closes the separate handle first, then the helper's cached connection. After this, a
        // later query makes the helper reopen its connection.
        if (myDataBase != null)
            myDataBase.close();
        super.close();

    }

    /**
     * If more than one row matches, the last row's value wins. All spaces are stripped, and with
     * no match the result is "".
     */
    public String getParaNumber(int soratNo) {
        String result = "";
        Cursor cursor;
        String sql = "SELECT ParaNumber FROM  quranic_surahs where SoratNo=" + soratNo;
        // getReadableDatabase hands back the helper's cached connection after the first open, so
        // repeated queries don't reopen the file.
        cursor = this.getReadableDatabase().rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                result = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        result = result.replace(" ", "");
        return result;
    }

    /**
     * Mirrors getParaNumber in the other direction, reading SoratNo from quranic_para for a para
     * number. The last matching row wins, spaces are removed, and no match gives "".
     */
    public String getSurah(int paraNumber) {
        String result = "";
        Cursor cursor;
        String sql = "SELECT SoratNo FROM  quranic_para where ParaNumber=" + paraNumber;
        cursor = this.getReadableDatabase().rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                result = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        result = result.replace(" ", "");
        return result;
    }

    public String getParaNameByParaNumber(int paraNumber) {
        String result = "";
        Cursor cursor;
        String sql = "SELECT  * FROM  quranic_para where ParaNumber=" + paraNumber;
        cursor = this.getReadableDatabase().rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                // This is column index 4 of SELECT *, the same position getAllSurah stores as
                // Arabic, so the result depends on quranic_para's column order.
                result = cursor.getString(4);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Both tables share the positional mapping for columns 0 to 5. Only quranic_surahs rows are
     * read at 6 to 8, and para rows get empty audio strings instead. quranic_para must have at
     * least six columns, or getString throws.
     */
    public List<Surah> getAllSurah(boolean isSurah) {
        List<Surah> surahList = new ArrayList<Surah>();
        Cursor cursor;
        String selectQuery;
        if (isSurah) {
            selectQuery = "SELECT  * FROM  quranic_surahs";
        } else {
            selectQuery = "SELECT  * FROM  quranic_para";
        }
        cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Surah surah = new Surah();
                surah.setID(cursor.getInt(0));
                surah.setSoratNo(cursor.getInt(1));
                surah.setName(cursor.getString(2));
                surah.setEnglish(cursor.getString(3));
                surah.setArabic(cursor.getString(4));
                surah.setParaNumber(cursor.getString(5));
                if (isSurah) {
                    surah.setArabicAudio(cursor.getString(6));
                    surah.setUrduAudio(cursor.getString(7));
                    surah.setEnglishAudio(cursor.getString(8));
                } else {
                    surah.setArabicAudio("");
                    surah.setUrduAudio("");
                    surah.setEnglishAudio("");
                }

                surahList.add(surah);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return surahList;
    }

    public String getSurahNamebyId(int id) {
        String result = "";
        Cursor cursor;
        // The argument is matched against SoratNo, not the row ID in column 0. Column 4 is
        // returned, which getAllSurah treats as the Arabic name.
        String sql = "SELECT  * FROM  quranic_surahs where SoratNo=" + id;
        cursor = this.getReadableDatabase().rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                result = cursor.getString(4);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public String getArabicQuranByParaWise(int soratNo, int para, boolean isArabic) {
        // Starting from a single space, the result always begins with " ", and it is exactly " "
        // when no ayat matches.
        String result = " ";
        Cursor cursor;
        String selectQuery;
        // isArabic selects the Arabic or the IndoPak text column. The other selected columns stay
        // in the same positions, so indexes 1 and 4 hold in both branches.
        if (isArabic) {
            selectQuery = "SELECT  Arabic,AyatNoArab,ParaArab,SoratNo,AyatNo FROM  quranic_ayat where SoratNo=" + soratNo + " and Para=" + para;
        } else {
            selectQuery = "SELECT  IndoPak,AyatNoArab,ParaArab,SoratNo,AyatNo FROM  quranic_ayat where SoratNo=" + soratNo + " and Para=" + para;
        }
        cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            // Example: a row with text "A", AyatNoArab "B" and AyatNo 7 appends "A ( B) m7n". Two
            // rows give " A ( B) m7nC ( D) m8n". A null text column is appended as the word null.
            do {
                // each ayat is followed by its number wrapped in "m" ... "n" markers
                result = result + cursor.getString(0) + " ( " + cursor.getString(1) + ") m" + cursor.getString(4) + "n";

            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public List<Ayat> getArabicQuranByParaWiseTranslation(int soratNo, int para,
                                                          boolean isArabic) {
        List<Ayat> ayatList = new ArrayList<Ayat>();
        Cursor cursor;
        String selectQuery;
        if (isArabic) {
            selectQuery = "SELECT  * FROM  quranic_ayat where SoratNo=" + soratNo + " and Para=" + para;
        } else {
            selectQuery = "SELECT * FROM  quranic_ayat where SoratNo=" + soratNo + " and Para=" + para;
        }
        cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        // Builds one Ayat per row, taking columns 0 to 27 by position. Only the Arabic and IndoPak
        // texts get the " ( n) " suffix from column 4, for example "A" with "B" becomes "A ( B) ".
        // The translation columns are stored as read.
        if (cursor.moveToFirst()) {
            do {
                Ayat ayat = new Ayat();
                ayat.setID(cursor.getInt(0));
                ayat.setSoratNo(cursor.getInt(1));
                ayat.setAyatNo(cursor.getInt(2));
                ayat.setPara(cursor.getInt(3));
                ayat.setAyatNoArab(cursor.getString(4));
                ayat.setParaArab(cursor.getString(5));
                ayat.setArabic(cursor.getString(6) + " ( "
                        + cursor.getString(4) + ") ");
                ayat.setIndoPak(cursor.getString(7) + " ( "
                        + cursor.getString(4) + ") ");
                ayat.setKanzul_iman(cursor.getString(8));
                ayat.setJalandhry(cursor.getString(9));
                ayat.setIrfan_ul_quran(cursor.getString(10));
                ayat.setYusufali(cursor.getString(11));
                ayat.setShakir(cursor.getString(12));
                ayat.setPickthall(cursor.getString(13));
                ayat.setArberry(cursor.getString(14));
                ayat.setMuhammad_ibn_rassoul(cursor.getString(15));
                ayat.setBubenheim_elyas(cursor.getString(16));
                ayat.setZaidan(cursor.getString(17));
                ayat.setPiccardo(cursor.getString(18));
                ayat.setMakarem(cursor.getString(19));
                ayat.setAnsarian(cursor.getString(20));
                ayat.setGhomshei(cursor.getString(21));
                ayat.setElhayek(cursor.getString(22));
                ayat.setKuliev(cursor.getString(23));
                ayat.setOsmanov(cursor.getString(24));
                ayat.setPorokhova(cursor.getString(25));
                ayat.setCortes(cursor.getString(26));
                ayat.setOzturk(cursor.getString(27));

                ayatList.add(ayat);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ayatList;
    }

    public String getArabicQuranThirteenLine(int i, int j) {
        String result = " ";
        Cursor cursor;
        String selectQuery;
        // WHERE id keeps rows whose id is nonzero and not null. In SQLite, LIMIT i,j skips i rows
        // and returns at most j. For example, i=10 and j=5 give the 11th to 15th filtered rows.
        // With no ORDER BY, the row order is whatever order SQLite scans in.
        selectQuery = "SELECT  IndoPak,AyatNoArab FROM  quranic_ayat where id Limit " + i + "," + j;
        cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Unlike the para and surah text methods, this output carries no m/n ayat-number
                // markers, only " ( n) " after each ayat.
                result = result + cursor.getString(0) + " ( " + cursor.getString(1) + ") ";
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public List<Surah> getDailySurah() {
        List<Surah> surahList = new ArrayList<Surah>();
        Cursor cursor;
        String selectQuery;
        // Fourteen fixed surah numbers. Without ORDER BY, rows come back in table order, not in
        // the order of this list.
        selectQuery = "SELECT  * FROM  quranic_surahs where  SoratNo in (1,6,18,19,32,36,55,56,67,73,109,112,113,114)";
        cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Surah surah = new Surah();
                surah.setID(cursor.getInt(0));
                surah.setSoratNo(cursor.getInt(1));
                surah.setName(cursor.getString(2));
                surah.setEnglish(cursor.getString(3));
                surah.setArabic(cursor.getString(4));
                surah.setParaNumber(cursor.getString(5));
                surah.setArabicAudio(cursor.getString(6));
                surah.setUrduAudio(cursor.getString(7));
                surah.setEnglishAudio(cursor.getString(8));
                surahList.add(surah);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return surahList;
    }

    public String getDailySurahDetails(int soratNo, boolean isArabic) {
        String result = " ";
        Cursor cursor;
        String selectQuery;
        if (isArabic) {
            // Same string format as getArabicQuranByParaWise, but with no para filter, so the
            // whole surah is returned even when it spans several paras.
            selectQuery = "SELECT  Arabic,AyatNoArab,ParaArab,SoratNo,AyatNo FROM  quranic_ayat where SoratNo=" + soratNo;
        } else {
            selectQuery = "SELECT  IndoPak,AyatNoArab,ParaArab,SoratNo,AyatNo FROM  quranic_ayat where SoratNo=" + soratNo;
        }
        cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                result = result + cursor.getString(0) + " ( " + cursor.getString(1) + ") m" + cursor.getString(4) + "n";
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    public List<Ayat> getDailySurahDetailsWiseTranslation(int soratNo, boolean isArabic) {
        List<Ayat> ayatList = new ArrayList<Ayat>();
        Cursor cursor;
        String selectQuery;
        if (isArabic) {
            // Uses the same 28-column positional mapping as getArabicQuranByParaWiseTranslation,
            // over every ayat of the surah.
            selectQuery = "SELECT  * FROM  quranic_ayat where SoratNo=" + soratNo;
        } else {
            selectQuery = "SELECT * FROM  quranic_ayat where SoratNo=" + soratNo;
        }
        cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Ayat ayat = new Ayat();
                ayat.setID(cursor.getInt(0));
                ayat.setSoratNo(cursor.getInt(1));
                ayat.setAyatNo(cursor.getInt(2));
                ayat.setPara(cursor.getInt(3));
                ayat.setAyatNoArab(cursor.getString(4));
                ayat.setParaArab(cursor.getString(5));
                ayat.setArabic(cursor.getString(6) + " ( "
                        + cursor.getString(4) + ") ");
                ayat.setIndoPak(cursor.getString(7) + " ( "
                        + cursor.getString(4) + ") ");
                ayat.setKanzul_iman(cursor.getString(8));
                ayat.setJalandhry(cursor.getString(9));
                ayat.setIrfan_ul_quran(cursor.getString(10));
                ayat.setYusufali(cursor.getString(11));
                ayat.setShakir(cursor.getString(12));
                ayat.setPickthall(cursor.getString(13));
                ayat.setArberry(cursor.getString(14));
                ayat.setMuhammad_ibn_rassoul(cursor.getString(15));
                ayat.setBubenheim_elyas(cursor.getString(16));
                ayat.setZaidan(cursor.getString(17));
                ayat.setPiccardo(cursor.getString(18));
                ayat.setMakarem(cursor.getString(19));
                ayat.setAnsarian(cursor.getString(20));
                ayat.setGhomshei(cursor.getString(21));
                ayat.setElhayek(cursor.getString(22));
                ayat.setKuliev(cursor.getString(23));
                ayat.setOsmanov(cursor.getString(24));
                ayat.setPorokhova(cursor.getString(25));
                ayat.setCortes(cursor.getString(26));
                ayat.setOzturk(cursor.getString(27));

                ayatList.add(ayat);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return ayatList;
    }

    public List<NaatKhuwan> getAllNaatKhuwan() {
        List<NaatKhuwan> naatKhuwanList = new ArrayList<NaatKhuwan>();
        Cursor cursor;
        // Leaves out authors with a NaatCount of zero or less and sorts by NaatSort. Only columns
        // 0 to 3 are mapped.
        String selectQuery = "select * from naat_author where NaatCount>0  order by NaatSort asc";
        cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                NaatKhuwan naatKhuwan = new NaatKhuwan();
                naatKhuwan.setNaatkhwanID(cursor.getInt(0));
                naatKhuwan.setNaatKhwanName(cursor.getString(1));
                naatKhuwan.setNaatKhwanNameUrdu(cursor.getString(2));
                naatKhuwan.setNaatCount(cursor.getInt(3));
                naatKhuwanList.add(naatKhuwan);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return naatKhuwanList;
    }

    public List<PopularNaat> getAllNaatListings(int Naatkhwanid, String naatKhwanName) {
        List<PopularNaat> NaatList = new ArrayList<PopularNaat>();
        Cursor cursor;
        String query = "select * from naat_title where NaatkhwanID=" + Naatkhwanid;
        cursor = this.getReadableDatabase().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                PopularNaat naat = new PopularNaat();
                naat.setNaatID(String.valueOf(cursor.getInt(0)));
                naat.setNaatTitle(cursor.getString(1));
                // The author name is not read from naat_title. It is copied from the argument onto
                // every item, so a wrong argument labels every row.
                naat.setNaatKhwanName(naatKhwanName);
                naat.setNaatKhwanID(String.valueOf(cursor.getInt(2)));
                naat.setPath(cursor.getString(3));
                NaatList.add(naat);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return NaatList;
    }

    public List<PopularNaat> getSuggestionNaatList(String keyword) {
        List<PopularNaat> NaatList = new ArrayList<PopularNaat>();
        Cursor cursor;
        // naat_title.* comes first, so index 4 is the joined author name only while naat_title has
        // exactly four columns.
        String query = "SELECT  naat_title.*,naat_author.NaatKhwanName FROM  naat_title  inner join naat_author on naat_author.NaatKhwanID=naat_title.NaatKhwanID  where NaatTitle like ?  limit 20";

        // The bound keyword is wrapped in %, so it matches anywhere in the title. SQLite LIKE
        // ignores case only for ASCII letters. A % or _ inside the keyword acts as a wildcard. At
        // most 20 rows are returned.
        cursor = this.getReadableDatabase().rawQuery(query, new String[]{"%" + keyword + "%"});
        if (cursor.moveToFirst()) {
            do {
                PopularNaat naat = new PopularNaat();
                naat.setNaatID(String.valueOf(cursor.getInt(0)));
                naat.setNaatTitle(cursor.getString(1));
                naat.setNaatKhwanID(String.valueOf(cursor.getInt(2)));
                naat.setPath(cursor.getString(3));
                naat.setNaatKhwanName(cursor.getString(4));
                NaatList.add(naat);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return NaatList;

    }

    public List<NaatKhuwan> getSuggestionSearchNaatKhawan(String term) {
        List<NaatKhuwan> naatKhuwanList = new ArrayList<NaatKhuwan>();
        Cursor cursor;
        String query = "SELECT  * FROM  naat_author where NaatKhwanName like ? limit 8";
        // Uses the same substring match as getSuggestionNaatList, against author names, capped at
        // 8 rows. The columns map as in getAllNaatKhuwan.
        cursor = this.getReadableDatabase().rawQuery(query, new String[]{"%" + term + "%"});
        if (cursor.moveToFirst()) {
            do {
                NaatKhuwan naatKhuwan = new NaatKhuwan();
                naatKhuwan.setNaatkhwanID(cursor.getInt(0));
                naatKhuwan.setNaatKhwanName(cursor.getString(1));
                naatKhuwan.setNaatKhwanNameUrdu(cursor.getString(2));
                naatKhuwan.setNaatCount(cursor.getInt(3));
                naatKhuwanList.add(naatKhuwan);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return naatKhuwanList;

    }


    public List<DuaCategory> getDuaAllCategory() {
        List<DuaCategory> dualist = new ArrayList<DuaCategory>();
        Cursor cursor;
        String query = "select * from dua_category";
        cursor = this.getReadableDatabase().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                DuaCategory duaCategory = new DuaCategory();
                duaCategory.setCatID(cursor.getInt(0));
                duaCategory.setTitle(cursor.getString(1));
                // Column 2 is kept as raw text and not split or checked here.
                duaCategory.setDuaIds(cursor.getString(2));
                dualist.add(duaCategory);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return dualist;
    }

    public List<AllDua> getDuaByCategory(String id) {
        List<AllDua> dualist = new ArrayList<AllDua>();
        Cursor cursor;
        // The argument is inserted unquoted into IN (...), so it must be a comma-separated list of
        // numbers, such as "3,7,12". An empty string gives IN (), which SQLite accepts and which
        // matches nothing. Rows come back in table order, not list order.
        String query = "Select * from dua_details where ID in (" + id + ")";
        cursor = this.getReadableDatabase().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                AllDua dua = new AllDua();
                dua.setDuaId(cursor.getInt(0));
                dua.setTitle(cursor.getString(1));
                dua.setUrduTitle(cursor.getString(2));
                dualist.add(dua);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dualist;
    }

    public List<DuaDetail> getDuaDetailByDuaId(int duaId, String category) {
        List<DuaDetail> duaDetailList = new ArrayList<DuaDetail>();
        Cursor cursor;
        // Filters on a single ID but still returns a list, empty when no row matches. Column 3 is
        // skipped. The category is copied from the argument, not read from the table.
        String query = "select * from dua_details where ID=" + duaId;
        cursor = this.getReadableDatabase().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                DuaDetail duaDetail = new DuaDetail();
                duaDetail.setDuaId(cursor.getInt(0));
                duaDetail.setTitle(cursor.getString(1));
                duaDetail.setUrduTitle(cursor.getString(2));
                duaDetail.setDuaArabic(cursor.getString(4));
                duaDetail.setDuaUrdu(cursor.getString(5));
                duaDetail.setDuaEnglish(cursor.getString(6));
                duaDetail.setCategory(category);
                duaDetailList.add(duaDetail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return duaDetailList;
    }

    public List<AllDua> getDuaAll() {
        List<AllDua> dualist = new ArrayList<AllDua>();
        Cursor cursor;
        // Names the three columns explicitly, so indexes 0 to 2 line up with getDuaByCategory's
        // mapping, over every dua.
        String query = "select ID,Title, UTitle from dua_details";
        cursor = this.getReadableDatabase().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                AllDua dua = new AllDua();
                dua.setDuaId(cursor.getInt(0));
                dua.setTitle(cursor.getString(1));
                dua.setUrduTitle(cursor.getString(2));
                dualist.add(dua);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dualist;
    }

    public boolean addPlayListNaat(PopularNaat naat, String naatKhwanName) {
        // Checks for duplicates by NaatID only: an existing row gives false and nothing is
        // written.
        String query = "select NaatID from naat_playlist where NaatID=" + naat.getNaatID();
        Cursor cursor = this.getReadableDatabase().rawQuery(query, null);

        if (cursor.getCount() > 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            // getNaatID and getNaatKhwanID must hold decimal integers. Otherwise parseInt throws
            // NumberFormatException after the cursor is closed and before anything is inserted.
            // The naatKhwanName argument is stored in place of the naat's own name.
            values.put("NaatID", Integer.parseInt(naat.getNaatID()));
            values.put("NaatTitle", naat.getNaatTitle());
            values.put("NaatKhwanID", Integer.parseInt(naat.getNaatKhwanID()));
            values.put("Path", naat.getPath());
            values.put("NaatKhwanName", naatKhwanName);
            db.insert("naat_playlist", null, values);
            return true;
        }

    }

    public List<PopularNaat> getAllNaatPlayList() {
        List<PopularNaat> NaatList = new ArrayList<PopularNaat>();
        Cursor cursor;
        String query = "select * from naat_playlist order by NaatTitle Asc";
        cursor = this.getReadableDatabase().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                PopularNaat naat = new PopularNaat();
                naat.setNaatID(String.valueOf(cursor.getInt(0)));
                naat.setNaatTitle(cursor.getString(1));
                naat.setNaatKhwanID(String.valueOf(cursor.getInt(2)));
                naat.setPath(cursor.getString(3));
                naat.setNaatKhwanName(cursor.getString(4));
                NaatList.add(naat);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return NaatList;
    }

    public void removePlaylist(int id) {
        // Removes every playlist row with this NaatID, and does nothing when none exists.
        String query = "delete from naat_playlist where NaatID=" + id;
        this.getWritableDatabase().execSQL(query);
    }

    public void addQuranBookMared(QuranBookmarked bookmarked, int extra) {
        // The Extra value keys each bookmark slot. If any row carries this extra, every such row
        // is overwritten, otherwise a new row is inserted.
        String query = "SELECT SoratNo FROM quran_bookmark WHERE Extra=" + extra;
        Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
        if (cursor.getCount() > 0) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();

            values.put("SoratNo", bookmarked.getSoratNo());
            values.put("StartCounter", bookmarked.getStartCounter());
            values.put("EndCounter", bookmarked.getEndCounter());
            values.put("ScrollPosition", bookmarked.getScrollPosition());
            values.put("RvPosition", bookmarked.getRvPosition());
            values.put("WhichWise", bookmarked.getWhichWise());
            values.put("Translation", bookmarked.getTranslation());
            // The stored Extra comes from bookmarked, not from the extra argument. The next call
            // with the same extra finds this row only when the two values are equal.
            values.put("Extra", bookmarked.getExtra());
            values.put("Font", bookmarked.getFont());
            values.put("SurahName", bookmarked.getSurahName());
            values.put("ParaName", bookmarked.getParaName());
            values.put("SurahNameEnglish", bookmarked.getSurahNameEnglish());
            db.update("quran_bookmark", values, "Extra=" + extra, null);
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("SoratNo", bookmarked.getSoratNo());
            values.put("StartCounter", bookmarked.getStartCounter());
            values.put("EndCounter", bookmarked.getEndCounter());
            values.put("ScrollPosition", bookmarked.getScrollPosition());
            values.put("RvPosition", bookmarked.getRvPosition());
            values.put("WhichWise", bookmarked.getWhichWise());
            values.put("Translation", bookmarked.getTranslation());
            values.put("Extra", bookmarked.getExtra());
            values.put("Font", bookmarked.getFont());
            values.put("SurahName", bookmarked.getSurahName());
            values.put("ParaName", bookmarked.getParaName());
            values.put("SurahNameEnglish", bookmarked.getSurahNameEnglish());
            db.insert("quran_bookmark", null, values);
        }
        // The lookup cursor stays open through the write and is closed on both branches.
        cursor.close();
    }

    public List<QuranBookmarked> getAllQuranBookmarked(int extra) {
        List<QuranBookmarked> bookList = new ArrayList<QuranBookmarked>();
        Cursor cursor;
        String query = "select * from quran_bookmark where Extra=" + extra;
        cursor = this.getReadableDatabase().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                QuranBookmarked bookmark = new QuranBookmarked();
                // Column 0 is the row ID, and columns 1 to 12 follow the same order of keys that
                // addQuranBookMared writes.
                bookmark.setBookmarkID(cursor.getInt(0));
                bookmark.setSoratNo(cursor.getInt(1));
                bookmark.setStartCounter(cursor.getInt(2));
                bookmark.setEndCounter(cursor.getInt(3));
                bookmark.setScrollPosition(cursor.getInt(4));
                bookmark.setRvPosition(cursor.getInt(5));
                bookmark.setWhichWise(cursor.getInt(6));
                bookmark.setTranslation(cursor.getInt(7));
                bookmark.setExtra(cursor.getInt(8));
                bookmark.setFont(cursor.getInt(9));
                bookmark.setSurahName(cursor.getString(10));
                bookmark.setParaName(cursor.getString(11));
                bookmark.setSurahNameEnglish(cursor.getString(12));
                bookList.add(bookmark);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return bookList;
    }

    public void applyMaslakWithCountry(String country, Activity activity) {
        if (country != null && !country.isEmpty()) {
            // Both sides are lowercased. Java's toLowerCase uses the default locale, and SQLite's
            // LOWER changes ASCII letters only.
            String query = "SELECT  Countries,Maslak,CalculationMethod from prayer_time_default where LOWER(Countries)=?";

            Cursor cursor = this.getReadableDatabase().rawQuery(query, new String[]{country.toLowerCase()});
            int calculationIndex = -1;
            if (cursor.moveToFirst()) {
                do {
                    // When several rows match, each one stores its values in turn, so the last row
                    // wins. calculationIndex only records that at least one row matched.
                    Global.storeIntegerValue(activity, activity.getString(R.string.KEY_CALC_METHOD), cursor.getInt(2));
                    Global.storeIntegerValue(activity, activity.getString(R.string.KEY_FIQAH), cursor.getInt(1));
                    calculationIndex = 0;
                } while (cursor.moveToNext());
            }
            cursor.close();

            if (calculationIndex != -1) {
                // A match returns here, so the defaults below run only for a null or empty country
                // or one with no row.
                return;
            }
        }

        // no known country: fall back to default calculation method and fiqah
        Global.storeIntegerValue(activity, activity.getString(R.string.KEY_CALC_METHOD), 3);
        Global.storeIntegerValue(activity, activity.getString(R.string.KEY_FIQAH), 0);
    }

    public boolean checkTablePresence(String name) {
        // The name is bound, not spliced in, and = compares it to the table name case-sensitively.
        // Any matching row makes the result true.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{name});
        int count = cursor.getCount();
        cursor.close();
        if (count > 0) return true;
        else return false;
    }
}
