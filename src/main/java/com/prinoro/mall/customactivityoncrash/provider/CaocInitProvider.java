/*
 * Hooks the crash-handling library into the process as soon as the system creates this provider,
 * so crashes later in startup are caught by it. The install call is the provider's only real work.
 * The query, insert, update, delete and type methods exist only because ContentProvider requires
 * them, and none of them touches any data.
 */
package com.prinoro.mall.customactivityoncrash.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

/**
 * Exists only to call CustomActivityOnCrash.install with a context at process start, since providers are created
 * before Application.onCreate. Every data method answers with 0 or null.
 */
public class CaocInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // getContext() is already set at this point, because the system attaches the provider's
        // context before calling onCreate.
        CustomActivityOnCrash.install(this.getContext());
        return false;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }
}
