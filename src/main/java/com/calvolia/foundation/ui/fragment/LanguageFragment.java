/*
 * Lets the user pick the app language from the active entries of a language list and save the
 * choice to the server. loadView requests the list from a configured URL with info and error
 * dialogs suppressed; if that fails, it parses the bundled hw_language.json instead. Both paths go
 * through onLangConfigLoaded, which keeps only active items, fills the list and shows the footer.
 * Rows check the pending selection, or the user's current language when nothing is selected. Save
 * posts the chosen language, and its callback applies it through checkUserLanguage.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUrl;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.HttpResultType;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.json.FNGson;
import com.android.foundation.resource.FNResources;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCheckedTextView;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNLangItem;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNFontUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;
import java.util.Collections;

public class LanguageFragment extends HWFragment {
    private View footerLayout;
    private FNButton saveBtn;
    /**
     * Pending choice; null means nothing differs from the user's current language, and the save
     * button is disabled in that state.
     */
    private FNLangItem selectedLang = null;
    /**
     * Only active items; null until the config loads, which keeps the footer hidden.
     */
    private ArrayList<FNLangItem> languageItemList;

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    protected void loadView() {
        footerLayout = findViewById(R.id.footerLayout);
        saveBtn = (FNButton) findViewById(R.id.submitButton);
        // Runs before the list exists, so the footer starts hidden; onLangConfigLoaded calls
        // addFooter again once items are present.
        addFooter();
        loadLangConfig();
    }

    @Override
    protected void setClickListeners() {
        saveBtn.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        findViewById(R.id.cancelButton).setVisibility(View.GONE);
    }

    @Override
    protected void dataToView() {
        // Save starts disabled and is enabled only by a row click that picks a language other than
        // the current one.
        saveBtn.setEnabled(false);
    }

    private void loadLangConfig() {
        FNHttpRequest request = FNHttpUtil.initGetRequest("LOAD_LANG_ITEMS",
                Collections.singletonList(new FNHttpUrl(hwApplication().languageConfigFileUrl(), null)));
        request.setResultType(HttpResultType.JSON_DEF);
        request.setResultEntityType(new TypeToken<ArrayList<FNLangItem>>(){}.getType());
        // With dialogs suppressed, a failed remote load falls silently to the local file through
        // onHttpFailure.
        request.setShowInfo(false);
        request.setShowError(false);
        startHttpWorker(new IHttpCallback() {
            @Override
            public void onHttpSuccess(IHTTPReq request, FNHttpResponse response) {
                onLangConfigLoaded(response.resultObject());
            }

            @Override
            public void onHttpFailure(IHTTPReq request, FNHttpResponse response) {
                loadLocalLangFile();
            }
        }, request);
    }

    private void loadLocalLangFile() {
        // Reads the bundled copy with the same list type as the remote request, so both paths feed
        // onLangConfigLoaded the same shape.
        ArrayList<FNLangItem> fnLangItems = FNGson.store().fromJson(new TypeToken<ArrayList<FNLangItem>>(){}.getType(),
                FNFileUtil.getFileContent("hw_language.json"));
        onLangConfigLoaded(fnLangItems);

    }

    private void onLangConfigLoaded(ArrayList<FNLangItem> resultObject) {
        // The list is rebuilt from the new result on each load, so only items with isActive set
        // appear.
        calcActiveLangArray(resultObject);
        loadAltaListView(R.layout.language_row, languageItemList);
        setListViewDivider(android.R.color.transparent, 0);
        addFooter();
    }

    @Override
    public void createRow(View rowView, Object dataObject) {
        FNLangItem langItem = (FNLangItem)dataObject;
        FNCheckedTextView radioBtn = rowView.findViewById(R.id.selectionView);
        radioBtn.setText(langItem.displayLanguage());
        radioBtn.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
        radioBtn.setChecked(false);

        // A pending selection takes precedence; without one, the row for the user's saved langId
        // is shown checked.
        if (selectedLang != null) {
            radioBtn.setChecked(langItem.langId.equals(selectedLang.langId));
        } else
            radioBtn.setChecked(langItem.langId.equals(currentUser().getLangId()));
        FNImageView flag = rowView.findViewById(R.id.ImageView0);
        flag.setVisibility(View.VISIBLE);
        flag.setImageResource(FNResources.drawable.get(langItem.langIcon));
        rowView.findViewById(R.id.rowColor).setVisibility(View.VISIBLE);

        rowView.setOnClickListener((FNOnClickListener) view -> {
            // Choosing the user's current language clears the selection.
            selectedLang = (langItem.langId.equals(currentUser().getLangId())?null:langItem);
            // Refreshing the adapter rebinds every row, so the check mark moves to the newly
            // chosen language.
            saveBtn.setEnabled(isNonEmpty(selectedLang));
            notifyListItemDateSetChanged();
        });
    }

    public void addFooter(){
        boolean visibility = isNonEmpty(languageItemList);
        // The footer holding the save button appears only when at least one active language was
        // loaded.
        footerLayout.setVisibility(visibility?View.VISIBLE:View.GONE);
    }

    @Override
    public void execute(View anyView) {
        // The request is sent only for the save button and only while a language other than the
        // current one is selected.
        if(anyView.getId() == saveBtn.getId() && selectedLang!=null){
            FNHttpRequest request = FNHttpUtil.initPostRequest("EOAltaUser_updateLangMob", new FNView(anyView), application().actionURLs("EOAltaUser_updateLangMob"));
            request.addToQueryParamHash("headerID", selectedObject().sauPK);
            request.addToQueryParamHash("langId", selectedLang.langId);
            request.addToQueryParamHash("useReqLang", true);
            // The callback reads selectedLang when the response arrives and passes its langId to
            // checkUserLanguage.
            startHttpWorker((request1, response) -> checkUserLanguage(selectedLang.langId), request);
        }
    }

    private void calcActiveLangArray(ArrayList<FNLangItem> resultObject) {
        // resultObject must be non-null; the for-each loop dereferences it directly.
        languageItemList = new ArrayList<>();
        for (FNLangItem item : resultObject) {
            if(item.isActive)
                languageItemList.add(item);
        }
    }
}
