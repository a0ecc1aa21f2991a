/*
 * Binds the views of the pending_employee_row layout into typed, final fields: an accept icon, a
 * load-more field, a card, a header row, text views for the employee's details and the root
 * exposed as rowContainer. inflate creates the layout and passes its root to bind, or a caller
 * passes an inflated root to bind directly. bind looks up ten children by id in a fixed order and
 * throws on the first one missing, so a returned binding has every field set. Several field names
 * match those in PendingEmpDetailBinding; they resolve to the same R.id constants, but each
 * binding only searches under its own root.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class PendingEmployeeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNImageView acceptEmpIcon;

  @NonNull
  public final FNTextView count;

  @NonNull
  public final FNTextView empEmailID;

  @NonNull
  public final FNTextView empName;

  @NonNull
  public final FNCardView employeeRow;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final LinearLayout integrationIDContainer;

  @NonNull
  public final FNTextView integrationId;

  @NonNull
  public final FNTextView integrationType;

  @NonNull
  public final FNFontViewField loadMoreView;

  /**
   * Not found by id; bind sets it to the root view, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout rowContainer;

  /**
   * Only bind calls this, once all ten child lookups have succeeded and the root has been cast.
   */
  private PendingEmployeeRowBinding(@NonNull LinearLayout rootView,
      @NonNull FNImageView acceptEmpIcon, @NonNull FNTextView count, @NonNull FNTextView empEmailID,
      @NonNull FNTextView empName, @NonNull FNCardView employeeRow,
      @NonNull LinearLayout headerRow, @NonNull LinearLayout integrationIDContainer,
      @NonNull FNTextView integrationId, @NonNull FNTextView integrationType,
      @NonNull FNFontViewField loadMoreView, @NonNull LinearLayout rowContainer) {
    this.rootView = rootView;
    this.acceptEmpIcon = acceptEmpIcon;
    this.count = count;
    this.empEmailID = empEmailID;
    this.empName = empName;
    this.employeeRow = employeeRow;
    this.headerRow = headerRow;
    this.integrationIDContainer = integrationIDContainer;
    this.integrationId = integrationId;
    this.integrationType = integrationType;
    this.loadMoreView = loadMoreView;
    this.rowContainer = rowContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingEmployeeRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row without a parent, so the root element's layout_ attributes are not applied
    // at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingEmployeeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns this layout's root for bind; the caller's
    // attach request is carried out by the addView below.
    View root = inflater.inflate(R.layout.pending_employee_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingEmployeeRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup leaves this block with id set to that lookup's id, so the exception names
    // the first missing view in this order. For example, a layout lacking headerRow passes the
    // first five checks and is reported as missing headerRow.
    missingId: {
      id = R.id.acceptEmpIcon;
      FNImageView acceptEmpIcon = ViewBindings.findChildViewById(rootView, id);
      if (acceptEmpIcon == null) {
        break missingId;
      }

      id = R.id.count;
      FNTextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.empEmailID;
      FNTextView empEmailID = ViewBindings.findChildViewById(rootView, id);
      if (empEmailID == null) {
        break missingId;
      }

      id = R.id.empName;
      FNTextView empName = ViewBindings.findChildViewById(rootView, id);
      if (empName == null) {
        break missingId;
      }

      id = R.id.employeeRow;
      FNCardView employeeRow = ViewBindings.findChildViewById(rootView, id);
      if (employeeRow == null) {
        break missingId;
      }

      id = R.id.headerRow;
      // The lookup is typed to LinearLayout, so a view with this id of another type causes
      // ClassCastException instead of a null result.
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.integrationIDContainer;
      LinearLayout integrationIDContainer = ViewBindings.findChildViewById(rootView, id);
      if (integrationIDContainer == null) {
        break missingId;
      }

      id = R.id.integrationId;
      FNTextView integrationId = ViewBindings.findChildViewById(rootView, id);
      if (integrationId == null) {
        break missingId;
      }

      id = R.id.integrationType;
      FNTextView integrationType = ViewBindings.findChildViewById(rootView, id);
      if (integrationType == null) {
        break missingId;
      }

      id = R.id.loadMoreView;
      FNFontViewField loadMoreView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreView == null) {
        break missingId;
      }

      // The cast comes after every lookup and sets no id. A root that is not a LinearLayout fails
      // here with ClassCastException even though all children were found.
      LinearLayout rowContainer = (LinearLayout) rootView;

      return new PendingEmployeeRowBinding((LinearLayout) rootView, acceptEmpIcon, count,
          empEmailID, empName, employeeRow, headerRow, integrationIDContainer, integrationId,
          integrationType, loadMoreView, rowContainer);
    }
    // id is assigned before every break, so it always names the failed lookup here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
