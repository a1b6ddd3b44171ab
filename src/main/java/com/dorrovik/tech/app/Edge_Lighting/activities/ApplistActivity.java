/*
 * Lists the rows of package_list with one switch each and writes each flip straight back to the
 * database. onCreate opens a writable database, seeds the table when it has no rows, loads every
 * row ordered by NAME into entries, and binds entries to a RecyclerView whose adapter reads that
 * list directly. The entry and its database row share the status: toggle changes both, then sets
 * the switch from the new value.
 */
package com.dorrovik.tech.app.Edge_Lighting.activities;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrovik.tech.app.Edge_Lighting.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import database.DatabaseHelper;
import models.PackageEntry;

/**
 * The apps of package_list, each with its switch: on (STATUS 0) lights the edges for its
 * notifications. The table is filled with the launchable apps, switched off, when it is empty.
 */
public class ApplistActivity extends AppCompatActivity {
    /**
     * Writable handle opened in onCreate and kept for the toggles.
     */
    public SQLiteDatabase database;
    public final List<PackageEntry> entries = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applist);
        database = new DatabaseHelper(this).getWritableDatabase();
        // Seeding runs only on an empty table, so this screen never adds apps installed later.
        if (DatabaseUtils.queryNumEntries(database, "package_list") == 0) {
            PackageManager packageManager = getPackageManager();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Set<String> added = new HashSet<>();
            for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
                // An app with several launcher activities appears once per activity in the query;
                // the set keeps only the first, so each package gets one row.
                if (added.add(info.activityInfo.packageName)) {
                    ContentValues values = new ContentValues();
                    values.put("NAME", info.loadLabel(packageManager).toString());
                    values.put("PACKAGE", info.activityInfo.packageName);
                    values.put("STATUS", 1);
                    database.insert("package_list", null, values);
                }
            }
        }
        // The column order here fixes the cursor indexes below: 0 ID, 1 NAME, 2 PACKAGE, 3 STATUS.
        // ICON is not read, so every entry's icon is null.
        Cursor cursor = database.query("package_list", new String[]{"ID", "NAME", "PACKAGE", "STATUS"}, null, null, null, null, "NAME");
        while (cursor.moveToNext()) {
            entries.add(new PackageEntry(cursor.getInt(0), cursor.getString(1), cursor.getString(2), null, cursor.getInt(3)));
        }
        cursor.close();
        RecyclerView list = findViewById(R.id.app_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_app, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                PackageEntry entry = entries.get(position);
                SwitchCompat row = (SwitchCompat) holder.itemView;
                row.setText(entry.name);
                // Checked means STATUS 0, the lit state; a freshly seeded row with STATUS 1 shows
                // unchecked.
                row.setChecked(entry.status == 0);
                row.setOnClickListener(view -> toggle(entry, row));
            }

            @Override
            public int getItemCount() {
                return entries.size();
            }
        });
    }

    private void toggle(PackageEntry entry, SwitchCompat row) {
        // Flips the value: 0 becomes 1, and any other value becomes 0.
        entry.status = entry.status == 0 ? 1 : 0;
        ContentValues values = new ContentValues();
        values.put("STATUS", entry.status);
        database.update("package_list", values, "ID = ?", new String[]{String.valueOf(entry.id)});
        // The switch is set from the stored status after the update, so it matches the entry
        // whatever the click itself did to the check state.
        row.setChecked(entry.status == 0);
    }
}
