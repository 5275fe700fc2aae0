package com.tortarix.ramadan.customlibraries;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * A context whose resources are in the chosen language.
 */
public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    /**
     * Wraps the context with a configuration in the given language code ("ar", "ur", "en"); ""
     * leaves the context's own configuration.
     */
    public static ContextWrapper wrap(Context context, String language) {
        if (language != null && !language.isEmpty()) {
            // This works on a copy, so the base context's configuration stays as it is.
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(new Locale(language));
            context = context.createConfigurationContext(config);
        }
        // A null or empty language still gives a MyContextWrapper, around the unchanged context.
        return new MyContextWrapper(context);
    }
}
