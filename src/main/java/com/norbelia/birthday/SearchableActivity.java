/*
 * Shows the events matching a search query. onCreate reads the query from an ACTION_SEARCH intent,
 * splits it into words, runs EventSearch once per word and keeps the union of the returned ids
 * without duplicates. The ids then decide whether the no-results text or the list is shown, and
 * they feed a ReminderAdapter on a vertical RecyclerView with dividers. The action bar's home
 * button, handled in onOptionsItemSelected, closes the screen.
 */
package com.norbelia.birthday;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import com.norbelia.birthday.data.EventSearch;
import com.norbelia.birthday.listeners.HorizontalDividerDecoration;
import com.norbelia.birthday.listeners.ReminderAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SearchableActivity extends AppCompatActivity {
    private LayoutManager viewManager;
    private Adapter<?> viewAdapter;
    private RecyclerView recyclerView;

    /**
     * Starts empty and stays empty when the intent is not a search or carries no query, which
     * leads to the no-results text.
     */
    private List<Integer> resultIds = CollectionsKt.toMutableList((Collection) CollectionsKt.emptyList());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable);
        // The toolbar must be installed as the action bar before the getSupportActionBar calls
        // below, which read it.
        this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar_searchable));
        String query;
        if (Intrinsics.areEqual(Intent.ACTION_SEARCH, this.getIntent().getAction())) {
            query = this.getIntent().getStringExtra(SearchManager.QUERY);
            if (query != null) {
                ActionBar actionBar = this.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(this.getResources().getString(R.string.searching_toolbar_title, query));
                }

                // Split the query into words and drop the empty ones
                List parts = new Regex("[\\s-]").split(query, 0);
                // The split above cuts at whitespace and at hyphens. "new-year  party" gives new,
                // year, an empty piece from the double space, and party; the empty piece is
                // dropped here.
                Collection nonEmptyParts = new ArrayList();
                for (Object part : parts) {
                    String it = (String) part;
                    if (it.length() != 0) {
                        nonEmptyParts.add(part);
                    }
                }

                List queries = (List) nonEmptyParts;
                for (Object word : queries) {
                    query = (String) word;
                    // Each word is searched on its own and its ids are appended, so an event
                    // matching any word is listed, possibly more than once.
                    this.resultIds.addAll((Collection) EventSearch.INSTANCE.searchEvents(query));
                }

                // toMutableSet keeps the first occurrence of each id in order: ids [3, 5] and then
                // [5, 7] become [3, 5, 7].
                this.resultIds = CollectionsKt.toMutableList(CollectionsKt.distinct(CollectionsKt.toMutableSet((Iterable) this.resultIds)));
            }
        }

        // Exactly one of the message and the list is shown.
        if (this.resultIds.size() == 0) {
            this.findViewById(R.id.tv_failed_search).setVisibility(View.VISIBLE);
            this.findViewById(R.id.recyclerView_search).setVisibility(View.GONE);
        } else {
            this.findViewById(R.id.tv_failed_search).setVisibility(View.GONE);
            this.findViewById(R.id.recyclerView_search).setVisibility(View.VISIBLE);
        }

        // Set up the home button of the action bar
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
        }

        this.viewManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Built after the list is reassigned above, so the adapter receives the deduplicated list.
        this.viewAdapter = (Adapter) (new ReminderAdapter((Context) this, this.resultIds));


        View view = this.findViewById(R.id.recyclerView_search);
        RecyclerView searchRecycler = (RecyclerView) view;
        // Declares that the RecyclerView's own size does not depend on its adapter contents.
        searchRecycler.setHasFixedSize(true);
        LayoutManager manager = this.viewManager;
        // The fields were just assigned, so these else branches throw
        // UninitializedPropertyAccessException only if an assignment produced null.
        if (manager != null) {
            searchRecycler.setLayoutManager(manager);
            Adapter adapter = this.viewAdapter;
            if (adapter != null) {
                searchRecycler.setAdapter(adapter);
                this.recyclerView = (RecyclerView) view;
                RecyclerView resultList = this.recyclerView;
                if (resultList != null) {
                    resultList.addItemDecoration(new HorizontalDividerDecoration((Context) this));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewManager");
            throw null;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A null item gives a null id and goes straight to the superclass.
        Integer itemId = item == null ? null : item.getItemId();
        if (itemId != null) {
            int id = itemId.intValue();
            if (id == android.R.id.home) {
                // Home closes this screen; the superclass result is still returned afterwards.
                this.finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }


}
