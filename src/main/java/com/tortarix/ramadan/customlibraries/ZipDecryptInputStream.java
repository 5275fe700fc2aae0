package com.tortarix.ramadan.customlibraries;

import java.io.IOException;
import java.io.InputStream;

/**
 * Does NOT decrypt. Only DataBaseHelper.customUnzip names this class and nothing calls that
 * method; the database comes from the plain quran_2.sqlite asset. Every read fails.
 */
public class ZipDecryptInputStream extends InputStream {

    /**
     * Both arguments are ignored; nothing is ever read from in.
     */
    public ZipDecryptInputStream(InputStream in, String password) {
    }

    /** Always throws: this stream does not decrypt. */
    @Override
    public int read() throws IOException {
        // InputStream's bulk reads go through read(), so any non-empty read fails as well.
        throw new IOException("ZipDecryptInputStream does not decrypt");
    }
}
