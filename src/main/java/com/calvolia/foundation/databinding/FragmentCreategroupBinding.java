/*
 * Binds the fragment_creategroup layout by collecting its LinearLayout root and nine child views
 * into final fields. inflate creates the view tree and passes it to bind. bind looks up each view
 * by ID in a fixed order and builds the object only once all nine are present; the first absent
 * view stops it with a NullPointerException naming that view's ID.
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
import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class FragmentCreategroupBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; its LinearLayout type depends on the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FNTextView addAll;

  @NonNull
  public final FNCheckBox checkboxAll;

  @NonNull
  public final LinearLayout commentView;

  @NonNull
  public final FNImageView empImg;

  /**
   * Matched under R.id.et_groupName, and userList under R.id.user_list, so these two IDs are
   * spelled differently from their field names.
   */
  @NonNull
  public final FNEditText etGroupName;

  @NonNull
  public final FNCardView groupInfoFooter;

  @NonNull
  public final FNTextView nouser;

  @NonNull
  public final LinearLayout selectAllContainer;

  @NonNull
  public final FNListView userList;

  private FragmentCreategroupBinding(@NonNull LinearLayout rootView, @NonNull FNTextView addAll,
      @NonNull FNCheckBox checkboxAll, @NonNull LinearLayout commentView,
      @NonNull FNImageView empImg, @NonNull FNEditText etGroupName,
      @NonNull FNCardView groupInfoFooter, @NonNull FNTextView nouser,
      @NonNull LinearLayout selectAllContainer, @NonNull FNListView userList) {
    this.rootView = rootView;
    this.addAll = addAll;
    this.checkboxAll = checkboxAll;
    this.commentView = commentView;
    this.empImg = empImg;
    this.etGroupName = etGroupName;
    this.groupInfoFooter = groupInfoFooter;
    this.nouser = nouser;
    this.selectAllContainer = selectAllContainer;
    this.userList = userList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreategroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreategroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than the parent, and
    // bind must search that root. The parent is still passed so the root gets layout params from
    // it.
    View root = inflater.inflate(R.layout.fragment_creategroup, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreategroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves the first absent view's
    // ID here. If addAll exists but checkboxAll does not, id is R.id.checkboxAll and the seven
    // later views are never searched.
    missingId: {
      id = R.id.addAll;
      FNTextView addAll = ViewBindings.findChildViewById(rootView, id);
      if (addAll == null) {
        break missingId;
      }

      id = R.id.checkboxAll;
      FNCheckBox checkboxAll = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAll == null) {
        break missingId;
      }

      id = R.id.commentView;
      LinearLayout commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.empImg;
      FNImageView empImg = ViewBindings.findChildViewById(rootView, id);
      if (empImg == null) {
        break missingId;
      }

      id = R.id.et_groupName;
      FNEditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.groupInfoFooter;
      FNCardView groupInfoFooter = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoFooter == null) {
        break missingId;
      }

      id = R.id.nouser;
      FNTextView nouser = ViewBindings.findChildViewById(rootView, id);
      if (nouser == null) {
        break missingId;
      }

      id = R.id.selectAllContainer;
      LinearLayout selectAllContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectAllContainer == null) {
        break missingId;
      }

      id = R.id.user_list;
      FNListView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentCreategroupBinding((LinearLayout) rootView, addAll, checkboxAll,
          commentView, empImg, etGroupName, groupInfoFooter, nouser, selectAllContainer, userList);
    }
    // getResourceName turns the int ID into its package:type/entry name, so an absent nouser view
    // gives a message ending in id/nouser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
