/*
 * Asks for READ_CONTACTS, then reads the phone's contacts and gives each a sort key from its
 * transliterated name. It sorts them by that key and shows "name  number" rows in a plain
 * ListView. Each entry in contacts is a String array of sort key, name and number, and the rows
 * are built in the same order, so a row position indexes contacts directly. A tap returns that
 * entry's name and number as the activity's result and finishes the activity; getPositionForLetter
 * and scrollToItem let a letter index jump to a group.
 */
package com.talritix.assistant.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.icu.text.Transliterator;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.base.BaseFragment;
import app.util.permission.PermissionCallback;
import app.util.permission.PermissionDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone's own contacts, sorted by the first letter of their names (Chinese by pinyin); a tap
 * returns the contact to the screen that asked, as extras "name" and "telephone".
 */
public class LocationContactsListForLoanFragment extends BaseFragment {

    private final List<String[]> contacts = new ArrayList<>();
    private ListView listView;

    public static LocationContactsListForLoanFragment newInstance(Activity activity) {
        return new LocationContactsListForLoanFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // This lookup depends on the rows having been built from contacts in sorted order, so
            // a list position and a contacts index agree.
            Intent data = new Intent().putExtra("name", contacts.get(position)[1]).putExtra("telephone", contacts.get(position)[2]);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        });
        PermissionDispatcher.getInstance().requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        load();
                    }

                    @Override
                    public void onDenied(String permission) {
                        showTips("没有读取通讯录的权限");
                    }
                });
        return listView;
    }

    private void load() {
        // Clearing first keeps a second grant from doubling the entries.
        contacts.clear();
        // "Han-Latin; Latin-ASCII" turns Chinese characters into pinyin and then strips accents,
        // giving plain ASCII letters to sort on.
        Transliterator pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
            // A null cursor is skipped here, and try-with-resources does not close a null
            // resource.
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0) == null ? "" : cursor.getString(0);
                String letters = pinyin.transliterate(name).trim().toUpperCase();
                char first = letters.isEmpty() ? '#' : letters.charAt(0);
                // Keys that do not start with A to Z get a "#" prefix; example: "张三" gives "ZHANG
                // SAN", "123" gives "#123" and an empty name gives "#". Since '#' sorts before
                // 'A', those entries come first.
                contacts.add(new String[]{first >= 'A' && first <= 'Z' ? letters : "#" + letters, name, cursor.getString(1)});
            }
        }
        Collections.sort(contacts, (a, b) -> a[0].compareTo(b[0]));
        List<String> rows = new ArrayList<>();
        for (String[] contact : contacts) {
            rows.add(contact[1] + "  " + contact[2]);
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }

    /** Row of the first contact whose name starts with the letter, or -1. */
    public int getPositionForLetter(char letter) {
        for (int i = 0; i < contacts.size(); i++) {
            // The letter is uppercased to match the uppercased keys, so '#' finds the first entry
            // that does not start with a letter.
            if (contacts.get(i)[0].charAt(0) == Character.toUpperCase(letter)) {
                return i;
            }
        }
        return -1;
    }

    public void scrollToItem(int position) {
        listView.setSelection(position);
    }
}
