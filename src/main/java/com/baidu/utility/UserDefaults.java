/*
 * Wraps the private "App" shared preferences behind a lazily created singleton, with typed getters
 * that take a default and matching setters. Every setter and remove writes through one shared
 * editor and calls apply, which stores in the background. synchronize calls commit instead, which
 * writes at once and reports whether it succeeded.
 */
package com.baidu.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class UserDefaults {
        SharedPreferences preferences;
        SharedPreferences.Editor editor;
        private Context context;

        /**
         * Created on the first sharedInstance call, which needs BDApplication.getContext to return
         * a context by then.
         */
        private static UserDefaults instance;
        public static UserDefaults sharedInstance() {

            if (instance == null) {
                instance = new UserDefaults();
                instance.context = BDApplication.getContext();
                instance.preferences = instance.context.getSharedPreferences("App", Context.MODE_PRIVATE);
                // The editor is obtained once and reused for every write, so edits from separate
                // calls go through the same editor.
                instance.editor = instance.preferences.edit();
            }

            return instance;
        }

        public boolean synchronize() {
            // Returns false if commit fails to write the preferences to storage.
            return editor.commit();
        }

        public void removeObjectForKey(String key) {
            editor.remove(key);
            editor.apply();
        }

        public String stringForKey(String key, String defaultValue) {
            return preferences.getString(key,  defaultValue);
        }

        public int intForKey(String key, int defaultValue) { return preferences.getInt(key,  defaultValue); }

        public boolean booleanForKey(String key, boolean defaultValue) { return preferences.getBoolean(key,  defaultValue); }

        public float floatForKey(String key, float defaultValue) {return preferences.getFloat(key, defaultValue);
        }

        public long longForKey(String key, long defaultValue) {return preferences.getLong(key, defaultValue);
        }

        /**
         * The value comes first and the key second, the reverse of the SharedPreferences put
         * methods.
         */
        public void setStringForKey(String string, String key) {
            editor.putString(key, string);
            editor.apply();
        }

        public void setIntForKey(int value, String key) {
            editor.putInt(key, value);
            editor.apply();
        }

        public void setBooleanForKey(boolean value, String key) {
            editor.putBoolean(key, value);
            editor.apply();
        }

        public void setFloatForKey(float value, String key) {
            editor.putFloat(key, value);
            editor.apply();
        }

        public void setLongForKey(long value, String key) {
            editor.putLong(key, value);
            editor.apply();
        }
}
