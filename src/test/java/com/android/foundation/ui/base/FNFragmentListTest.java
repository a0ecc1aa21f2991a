/*
 * Checks the list helpers that FNFragment offers, using a small product page hosted in a
 * Robolectric activity. dataToView hands the page's products to loadAltaListView, createRow writes
 * each product's name into the row, and emptyPageText supplies the page's own message for an empty
 * list. The test fills products before committing the fragment, because it reads the rows straight
 * after commitNow. It then reads the rows back through the adapter while searching, resetting the
 * search and swapping in an empty adapter, and checks the no-record view at each step.
 */
package com.android.foundation.ui.base;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.android.foundation.ui.adapter.FNListAdapter;
import com.android.foundation.ui.component.FNListView;
import com.calvolia.foundation.ui.activities.HWLoginActivity;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.StandInTest;
import com.calvolia.zipordering.entity.EOOrderingProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A list page built on FNFragment's list helpers, as the app's product list uses them. */
@RunWith(RobolectricTestRunner.class)
public class FNFragmentListTest extends StandInTest {

    /** A product list page: rows from local data, searchable, with its own empty text. */
    public static class ProductsPage extends FNFragment {
        /**
         * The rows' data source, filled by the test before the page is committed; dataToView
         * passes this same list to the list helper.
         */
        final ArrayList<EOOrderingProduct> products = new ArrayList<>();

        @Override
        protected int fragmentLayout() {
            // This layout holds the FNListView that getListView returns and the norecordinfoLayout
            // and noRecord views that emptyText reads.
            return R.layout.fnlistview_layout;
        }

        /**
         * The page has no views, clicks or accessibility of its own to set up, so these hooks stay
         * empty.
         */
        @Override
        protected void loadView() {
        }

        @Override
        protected void setClickListeners() {
        }

        @Override
        protected void dataToView() {
            // Rows use the platform's one-line layout, whose text1 view is the one that createRow
            // fills and the rows helper reads back.
            loadAltaListView(android.R.layout.simple_list_item_1, products, true, true);
        }

        @Override
        protected void setAccessibility() {
        }

        @Override
        public void execute(View view) {
        }

        /**
         * Every item is cast to EOOrderingProduct, so any other item type in the list would throw
         * ClassCastException here.
         */
        @Override
        public void createRow(View row, Object item) {
            ((TextView) row.findViewById(android.R.id.text1)).setText(((EOOrderingProduct) item).name);
        }

        @Override
        public String emptyPageText() {
            // Shown only when the list is empty outside a search; an empty search result shows
            // no_data_search instead, as the assertions below show.
            return "No products";
        }
    }

    /**
     * Only name is set, because it is the one field createRow shows.
     */
    private static EOOrderingProduct product(String name) {
        EOOrderingProduct product = new EOOrderingProduct();
        product.name = name;
        return product;
    }

    /**
     * Builds each row fresh through getView with no recycled view, then joins their text1 values
     * with commas; three products give "Tomato,Potato,Onion" and an empty adapter gives "".
     */
    private static String rows(FNListView list) {
        FNListAdapter adapter = list.getAdapter();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++)
            text.append(i == 0 ? "" : ",").append(((TextView) adapter.getView(i, null, list.getListView())
                    .findViewById(android.R.id.text1)).getText());
        return text.toString();
    }

    /**
     * Returns null while the no-record layout is hidden, so null means the list is showing rows
     * rather than a message.
     */
    private static String emptyText(FNListView list) {
        View empty = list.findViewById(R.id.norecordinfoLayout);
        return empty.getVisibility() == View.VISIBLE
                ? ((TextView) list.findViewById(R.id.noRecord)).getText().toString() : null;
    }

    @Test
    public void listFillsRowsFiltersOnSearchAndShowsEmptyText() {
        HWLoginActivity host = Robolectric.buildActivity(HWLoginActivity.class).setup().get();
        ProductsPage page = new ProductsPage();
        page.products.add(product("Tomato"));
        page.products.add(product("Potato"));
        page.products.add(product("Onion"));
        // commitNow runs the transaction at once, so the view exists and dataToView has run before
        // getListView is called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        FNListView list = page.getListView();
        assertEquals("Tomato,Potato,Onion", rows(list));
        assertEquals(null, emptyText(list));

        // "TO" keeps Tomato and Potato but drops Onion, which shows that the match ignores case.
        page.startSearch("TO", true);
        assertEquals("Tomato,Potato", rows(list));
        // When nothing matches, the search's own no_data_search text appears, not the page's
        // emptyPageText.
        page.startSearch("kiwi", true);
        assertEquals("", rows(list));
        assertEquals(host.getString(R.string.no_data_search), emptyText(list));
        page.resetListViewSearch();
        assertEquals("Tomato,Potato,Onion", rows(list));

        // Replacing the adapter with an empty list outside a search brings up the page's own empty
        // text.
        page.setListViewAdapter(android.R.layout.simple_list_item_1, new ArrayList<EOOrderingProduct>());
        assertEquals("No products", emptyText(list));
    }
}
