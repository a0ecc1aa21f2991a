/*
 * Lists the current user's received messages with a checkbox on each row and one in the action
 * bar, and sends delete, mark-as-read and contact-list requests. getRequest builds the page-load
 * request, and its "EOCustUser_messages" response stores the BNEMessages, clears the selection,
 * rebuilds the rows through createMessagePage and refreshes the adapter. checkedMessageArray holds
 * the primary keys of checked rows and is shared by the row listeners, the bar checkbox and the
 * action buttons; showHideCheckActions sets button visibility from it. When the bar checkbox is
 * checked, delete and mark-as-read use the "all" action IDs instead of the per-selection ones.
 */
package com.calvolia.foundation.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNStringUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNEMessages;
import com.calvolia.foundation.entity.EOCustUser;
import com.calvolia.foundation.entity.EOMessage;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.foundation.util.HWUtil;

import java.util.ArrayList;

public class MessageFragment extends HWFragment
{
  /**
   * Null until the first messages response; then it holds the EOMessage rows built by
   * createMessagePage, which setAllRowChecked and isReadMessageImgVisible cast back to EOMessage.
   */
  private ArrayList<Object> listViewObjects = null;
  private View actionBar;
  /**
   * Primary keys of checked rows, kept free of duplicates by the contains checks before each add;
   * created only when a messages response arrives and replaced with an empty list on every load.
   */
  private ArrayList<Long> checkedMessageArray;
  private FNCheckBox barCheckBox;
  private BNEMessages bneMessages;
  private FloatingActionButton composeMailButon;

  @Override
  protected int fragmentLayout()
  {
    return R.layout.message_fragment;
  }

  @Override
  protected void loadView()
  {
    actionBar = findViewById(R.id.actionBar);
    hwApplication().cancelAllNotifications();
    loadAltaListView(R.layout.message_row, this.listViewObjects);
    initializeActionBar();
  }

  @Override
  public <T> void loadAltaListView(int layoutRowResID, ArrayList<T> objects)
  {
    super.loadAltaListView(layoutRowResID, objects, true, false);
  }

  @Override
  public int getListViewResId()
  {
    return R.id.searchList;
  }

  public void initializeActionBar()
  {
    this.barCheckBox = (FNCheckBox) findViewById(R.id.checkMessageBox);
    barCheckBox.setOnClickListener(this);
    findViewById(R.id.searchButton).setOnClickListener(this);
    findViewById(R.id.deleteButton).setOnClickListener(this);
    findViewById(R.id.markAsReadButton).setOnClickListener(this);
    composeMailButon = (FloatingActionButton) findViewById(R.id.composeMailButon);
    composeMailButon.setOnClickListener(this);
    showActionBar();
  }

  @Override
  protected void dataToView()
  {
  }

  /**
   * Posts actionID with the header key as a query parameter and the checked key list as the object
   * payload; with nothing checked it shows an error and sends nothing.
   */
  private void actionOnSelectedMessages(View senderView, String actionID)
  {
    if (isEmpty(checkedMessageArray))
    {
      showErrorIndicator(R.string.sectAtleastOneItem);
      return;
    }

    FNHttpRequest request = FNHttpUtil.initPostRequest(actionID, new FNView(senderView), application().actionURLs(actionID));

    request.addToQueryParamHash("headerID", selectedObject().scuPK);
    request.addToObjectHash("msgArray", this.checkedMessageArray);
    this.startHttpWorker(this, request);
  }

  /**
   * Unlike actionOnSelectedMessages, only headerID is sent and no key list; it still sends nothing
   * when no row is checked.
   */
  private void actionOnAllMessages(View senderView, String actionID)
  {
    if (isEmpty(checkedMessageArray))
    {
      showErrorIndicator(R.string.sectAtleastOneItem);
      return;
    }

    FNHttpRequest request = FNHttpUtil.initPostRequest(actionID, new FNView(senderView), application().actionURLs(actionID));

    request.addToQueryParamHash("headerID", selectedObject().scuPK);
    this.startHttpWorker(this, request);
  }

  @Override
  public void onHttpSuccess(IHTTPReq requestObject, FNHttpResponse httpResponse)
  {
    // Dispatches on the action ID the request was built with; any ID not listed here goes to the
    // base class.
    String actionID = requestObject.actionId();
    switch (actionID)
    {
      case "EOCustUser_messages":
        {
          this.bneMessages = (BNEMessages) httpResponse.resultObject();
          // A fresh load drops the previous selection, and the bar checkbox is cleared to match.
          this.checkedMessageArray = new ArrayList<>();
          if (this.barCheckBox != null)
            barCheckBox.setChecked(false);
          // false keeps each message's read flag as received from the server.
          this.listViewObjects = createMessagePage(false);
          setListViewAdapter(R.layout.message_row, listViewObjects);
          showActionBar();
          break;
        }
      case "EOCustUser_deleteMessages":
      case "EOCustUser_markAsRead":
      case "EOCustUser_deleteAllMessage":
      case "EOCustUser_markAllAsRead":
        {
          // After any of the four changing actions the page is reloaded rather than edited
          // locally.
          reloadPage();
          break;
        }
      case "EOCustUser_contactArray":
        {
          ArrayList<EOCustUser> contactArray = (ArrayList) httpResponse.resultObject();
          EOCustUser eoCustUser = (EOCustUser) httpResponse.extraObjectForKey(EOCustUser.class, "eoCustUser");
          // The compose screen's flag is true only when the response carries an eoCustUser extra
          // whose enableEmailFlag is set.
          HWUtil.openComposeMailFragment(getHostActivity().getPageFragment(), contactArray, eoCustUser != null && eoCustUser.enableEmailFlag,false);
          break;
        }
      default:
        {
          super.onHttpSuccess(requestObject, httpResponse);
          break;
        }
    }
  }

  /**
   * Sets every row's isChecked and keeps the key list in step: checking adds keys not yet present,
   * unchecking removes them. Then button visibility and the list are refreshed. Does nothing
   * before the first load.
   */
  private void setAllRowChecked(boolean checkedFlag)
  {
    if (this.listViewObjects == null)
      return;

    for (EOMessage eoMessage : (ArrayList<EOMessage>) (ArrayList) this.listViewObjects)
    {
      eoMessage.isChecked = checkedFlag;
      if (checkedFlag)
      {
        if (checkedMessageArray.contains(eoMessage.primaryKey) == false)
          checkedMessageArray.add(eoMessage.primaryKey);
      }
      else
        checkedMessageArray.remove(eoMessage.primaryKey);
    }

    showHideCheckActions();
    notifyListItemDateSetChanged();
  }

  /**
   * Search mode hides the action bar and the compose button; showActionBar brings them back.
   */
  private void showSearchBar()
  {

    actionBar.setVisibility(View.GONE);
    composeMailButon.hide();

  }


  /**
   * The action bar appears only when there are rows, while the compose button is shown in both
   * cases.
   */
  private void showActionBar()
  {
    if (isEmpty(this.listViewObjects) == false)
    {
      actionBar.setVisibility(View.VISIBLE);
      showHideCheckActions();
    }
    else
      actionBar.setVisibility(View.GONE);

    composeMailButon.show();
  }

  @Override
  public boolean isSearchEnable()
  {
    return true;
  }

  @Override
  public FNHttpRequest getRequest()
  {
    // Page-load request; its response is parsed into BNEMessages and handled by the
    // "EOCustUser_messages" case in onHttpSuccess.
    FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_messages", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOCustUser_messages"));
    request.setResultEntityType(BNEMessages.class);
    return request;
  }

  @Override
  public void createHeader(View headerView, Object headerObject)
  {

  }

  @Override
  protected void setAccessibility()
  {
  }

  @Override
  protected void setClickListeners()
  {
  }

  @Override
  public void createRow(View view, Object anObject)
  {
    final EOMessage message = (EOMessage) anObject;

    message.getUIData(getActivity(), view);

    LinearLayout messageRowLayout = (LinearLayout) view.findViewById(R.id.messageRowLayout);
    // Tapping a row opens MessageDetailFragment with this message in the bundle.
    messageRowLayout.setOnClickListener((FNOnClickListener) senderView ->
    {
      Bundle bundle = new Bundle();
      bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.message));
      bundle.putParcelable("eoMessage", message);
      updateFragment(new MessageDetailFragment(), bundle);
    });

    FNCheckBox box = (FNCheckBox) view.findViewById(R.id.rowCheckBox);
    // Registered before box.setChecked below, so when restoring the saved state changes the box,
    // this listener also runs and keeps the key list and bar checkbox consistent.
    box.setOnCheckedChangeListener((buttonView, boxFlag) ->
    {
      if (boxFlag)
      {
        if (checkedMessageArray.contains(message.primaryKey) == false)
          checkedMessageArray.add(message.primaryKey);
        message.isChecked = true;
      }
      else
      {
        checkedMessageArray.remove(message.primaryKey);
        barCheckBox.setChecked(false);
        message.isChecked = false;
      }

      // Example: with 3 rows, checking the third gives size 3 == 3, so the bar checkbox is
      // checked; unchecking one gives 2, so it stays cleared.
      if (checkedMessageArray.size() == listViewObjects.size())
      {
        barCheckBox.setChecked(true);
      }
      else if (barCheckBox.isChecked())
      {
        barCheckBox.setChecked(false);
      }
      showHideCheckActions();
    });

    box.setChecked(message.isChecked);
  }

  /**
   * Delete shows when any key is checked; mark-as-read also needs at least one checked unread
   * message. INVISIBLE keeps the buttons' layout space.
   */
  private void showHideCheckActions()
  {
    int visibilityCode = View.INVISIBLE;
    if (!isEmpty(this.checkedMessageArray))
      visibilityCode = View.VISIBLE;

    findViewById(R.id.deleteButton).setVisibility(visibilityCode);
    findViewById(R.id.markAsReadButton).setVisibility(isReadMessageImgVisible() ? visibilityCode : View.INVISIBLE);
  }

  private boolean isReadMessageImgVisible()
  {
    // True as soon as one row is both checked and unread.
    for (EOMessage msgObj : (ArrayList<EOMessage>) (ArrayList) this.listViewObjects)
    {
      if (!msgObj.isRead && msgObj.isChecked)
        return true;
    }
    return false;
  }

  @Override
  public boolean isConfirmationAction(View view)
  {
    // Only the delete button asks for confirmation first.
    return view.getId() == R.id.deleteButton;
  }

  public void sendEmail()
  {
    FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_contactArray", new FNView(composeMailButon), application().actionURLs("EOCustUser_contactArray"));
    // The TypeToken gives Gson the full generic type so the result is read as an ArrayList of
    // EOCustUser.
    request.setResultEntityType(new TypeToken<ArrayList<EOCustUser>>(){}.getType());
    this.startHttpWorker(this, request);
  }

  @Override
  public void execute(View senderView)
  {
    if (senderView.getId() == R.id.searchButton)
    {
      showSearchBar();
    }
    else if (senderView.getId() == R.id.composeMailButon)
    {
      sendEmail();
    }
    else if (senderView.getId() == R.id.deleteButton)
    {
      // A checked bar checkbox selects the "all" variant of the action.
      if (barCheckBox.isChecked())
        actionOnAllMessages(senderView, "EOCustUser_deleteAllMessage");
      else
        actionOnSelectedMessages(senderView, "EOCustUser_deleteMessages");
    }
    else if (senderView.getId() == R.id.markAsReadButton)
    {
      if (barCheckBox.isChecked())
        actionOnAllMessages(senderView, "EOCustUser_markAllAsRead");
      else
        actionOnSelectedMessages(senderView, "EOCustUser_markAsRead");
    }
    else if (senderView.getId() == R.id.checkMessageBox)
    {
      // This local shadows the field; it is the view that was clicked, the checkMessageBox.
      CheckBox barCheckBox = (CheckBox) senderView;
      barCheckBox.setChecked(barCheckBox.isChecked());
      // Applies the bar checkbox state to every row.
      setAllRowChecked(barCheckBox.isChecked());
    }
  }

  /**
   * Copies the received messages into a new list and writes the unread count to
   * currentUser().unreadMsg. With newMessage true, each message is marked read first, so the count
   * becomes 0. Example: 5 messages with 2 unread and newMessage false gives a count of 2. Before
   * any load it returns an empty list and leaves the count unchanged.
   */
  public ArrayList<Object> createMessagePage(boolean newMessage)
  {
    ArrayList<Object> messageReceivers = new ArrayList<>();

    if (this.bneMessages == null)
      return messageReceivers;
    int unreadMsgCount = 0;
    for (EOMessage eoMessage : this.bneMessages.recivedMessageArray)
    {
      if (newMessage)
        eoMessage.isRead = true;

      if (eoMessage.isRead == false)
        unreadMsgCount++;

      messageReceivers.add(eoMessage);
    }

    this.currentUser().unreadMsg = unreadMsgCount;
    return messageReceivers;
  }
}
