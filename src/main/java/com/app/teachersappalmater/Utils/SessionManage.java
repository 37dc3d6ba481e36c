/*
 * Stores the signed-in teacher in private preferences and reads it back. setCurrentUser serializes
 * the TeacherModel with Java serialization and stores it as Base64 under one key. getCurrentUser
 * reverses those steps and returns null when nothing is stored or the stored bytes cannot be read.
 */
package com.app.teachersappalmater.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.app.teachersappalmater.Models.TeacherModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the signed-in teacher in the SharedPreferences named Constants.USER_PREFS, as the
 * TeacherModel's serialized form.
 */
public class SessionManage {
    private static final String KEY_USER = "current_user";

    public static void setCurrentUser(Context context, TeacherModel user) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(user);
            }
            // NO_WRAP keeps the Base64 on one line, and decode uses the same flag. apply writes to
            // disk in the background, while the in-memory value is visible at once to
            // getCurrentUser.
            prefs(context).edit().putString(KEY_USER, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (IOException e) {
            // Writing a TeacherModel to a byte array fails only if it cannot be serialized, so
            // sign-in throws instead of storing nothing.
            throw new IllegalStateException("The teacher could not be kept", e);
        }
    }

    /** The signed-in teacher, or null when nobody has signed in. */
    public static TeacherModel getCurrentUser(Context context) {
        String stored = prefs(context).getString(KEY_USER, null);
        if (stored == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)))) {
            return (TeacherModel) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Unreadable or outdated stored bytes count as nobody signed in.
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constants.USER_PREFS, Context.MODE_PRIVATE);
    }
}
