/*
 * Holds typed references to the views of the compose_mail layout, so callers read fields instead
 * of calling findViewById. An instance comes from inflate, which builds the layout and passes its
 * root to bind, or from bind alone when the hierarchy already exists. bind looks up thirty-one
 * child views by id in a fixed order and throws on the first one that is absent. If all are
 * present, it hands the root and every child to the private constructor. All fields are final and
 * set once, so an instance stays tied to one hierarchy, and a new hierarchy needs a new inflate or
 * bind.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNTag;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the constructor is
 * private, so the static inflate and bind methods are the only way to get an instance.
 */
public final class ComposeMailBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, typed as RelativeLayout because bind casts the root to that type;
   * it is private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottonSaveLayout;

  @NonNull
  public final FNCardView cardViewLayout;

  @NonNull
  public final FNTextView emailTo;

  @NonNull
  public final FNTextView extraLineView;

  @NonNull
  public final FNTag fnTag;

  @NonNull
  public final FNCheckBox isSendEmail;

  /**
   * The five numbered lines each bind a description, a layout and a label, giving fifteen fields
   * that bind checks one by one like every other child.
   */
  @NonNull
  public final FNTextView line1Description;

  @NonNull
  public final LinearLayout line1Layout;

  @NonNull
  public final FNTextView line1Lbl;

  @NonNull
  public final FNTextView line2Description;

  @NonNull
  public final LinearLayout line2Layout;

  @NonNull
  public final FNTextView line2Lbl;

  @NonNull
  public final FNTextView line3Description;

  @NonNull
  public final LinearLayout line3Layout;

  @NonNull
  public final FNTextView line3Lbl;

  @NonNull
  public final FNTextView line4Description;

  @NonNull
  public final LinearLayout line4Layout;

  @NonNull
  public final FNTextView line4Lbl;

  @NonNull
  public final FNTextView line5Description;

  @NonNull
  public final LinearLayout line5Layout;

  @NonNull
  public final FNTextView line5Lbl;

  @NonNull
  public final FNEditText messageBody;

  @NonNull
  public final LinearLayout msgBody;

  @NonNull
  public final FNEditText msgSubject;

  /**
   * Unlike most children, this is the platform WebView rather than an FN component; bind still
   * requires it to exist and to be a WebView.
   */
  @NonNull
  public final WebView replyMessageBody;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout sendEmailLayout;

  @NonNull
  public final LinearLayout subjectRow;

  @NonNull
  public final FNCardView subjectRowView;

  @NonNull
  public final FNTextView textView1;

  @NonNull
  public final LinearLayout toRow;

  /**
   * Only stores references and checks nothing itself; it is reached only from bind, after every
   * argument has been found non-null.
   */
  private ComposeMailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottonSaveLayout, @NonNull FNCardView cardViewLayout,
      @NonNull FNTextView emailTo, @NonNull FNTextView extraLineView, @NonNull FNTag fnTag,
      @NonNull FNCheckBox isSendEmail, @NonNull FNTextView line1Description,
      @NonNull LinearLayout line1Layout, @NonNull FNTextView line1Lbl,
      @NonNull FNTextView line2Description, @NonNull LinearLayout line2Layout,
      @NonNull FNTextView line2Lbl, @NonNull FNTextView line3Description,
      @NonNull LinearLayout line3Layout, @NonNull FNTextView line3Lbl,
      @NonNull FNTextView line4Description, @NonNull LinearLayout line4Layout,
      @NonNull FNTextView line4Lbl, @NonNull FNTextView line5Description,
      @NonNull LinearLayout line5Layout, @NonNull FNTextView line5Lbl,
      @NonNull FNEditText messageBody, @NonNull LinearLayout msgBody,
      @NonNull FNEditText msgSubject, @NonNull WebView replyMessageBody,
      @NonNull ScrollView scrollView, @NonNull LinearLayout sendEmailLayout,
      @NonNull LinearLayout subjectRow, @NonNull FNCardView subjectRowView,
      @NonNull FNTextView textView1, @NonNull LinearLayout toRow) {
    this.rootView = rootView;
    this.bottonSaveLayout = bottonSaveLayout;
    this.cardViewLayout = cardViewLayout;
    this.emailTo = emailTo;
    this.extraLineView = extraLineView;
    this.fnTag = fnTag;
    this.isSendEmail = isSendEmail;
    this.line1Description = line1Description;
    this.line1Layout = line1Layout;
    this.line1Lbl = line1Lbl;
    this.line2Description = line2Description;
    this.line2Layout = line2Layout;
    this.line2Lbl = line2Lbl;
    this.line3Description = line3Description;
    this.line3Layout = line3Layout;
    this.line3Lbl = line3Lbl;
    this.line4Description = line4Description;
    this.line4Layout = line4Layout;
    this.line4Lbl = line4Lbl;
    this.line5Description = line5Description;
    this.line5Layout = line5Layout;
    this.line5Lbl = line5Lbl;
    this.messageBody = messageBody;
    this.msgBody = msgBody;
    this.msgSubject = msgSubject;
    this.replyMessageBody = replyMessageBody;
    this.scrollView = scrollView;
    this.sendEmailLayout = sendEmailLayout;
    this.subjectRow = subjectRow;
    this.subjectRowView = subjectRowView;
    this.textView1 = textView1;
    this.toRow = toRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root itself, the same object that was inflated or passed to bind, so
    // changes made through it show on screen.
    return rootView;
  }

  @NonNull
  public static ComposeMailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's own layout_ attributes get no
    // parent to build layout params from, and the caller must add the root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so parent only supplies layout params for the root, and
    // inflate returns the inflated root rather than parent; attaching is done by hand on the next
    // lines.
    View root = inflater.inflate(R.layout.compose_mail, parent, false);
    if (attachToParent) {
      // Appends the root as the last child of parent before bind runs, so a bind failure can leave
      // the root already added to parent.
      parent.addView(root);
    }
    // If the compose_mail layout lacks any expected id, bind throws, so edits to that layout must
    // keep all thirty-one ids.
    return bind(root);
  }

  @NonNull
  public static ComposeMailBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is then reported.
    int id;
    // id is reassigned before each lookup, so at a break it holds the id just found missing. The
    // block ends in a return, so the code below it runs only after a break.
    missingId: {
      // Lookups run in a fixed order, so when several views are absent only the first is reported;
      // with msgSubject and toRow both missing, the msgSubject check breaks first and toRow is
      // never tried.
      id = R.id.bottonSaveLayout;
      // findChildViewById returns null when no descendant of the root has this id. Its result is
      // cast to the declared type, so a view of another class with this id throws
      // ClassCastException instead of being reported as missing.
      LinearLayout bottonSaveLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottonSaveLayout == null) {
        break missingId;
      }

      id = R.id.cardViewLayout;
      FNCardView cardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLayout == null) {
        break missingId;
      }

      id = R.id.emailTo;
      FNTextView emailTo = ViewBindings.findChildViewById(rootView, id);
      if (emailTo == null) {
        break missingId;
      }

      id = R.id.extraLineView;
      FNTextView extraLineView = ViewBindings.findChildViewById(rootView, id);
      if (extraLineView == null) {
        break missingId;
      }

      id = R.id.fnTag;
      FNTag fnTag = ViewBindings.findChildViewById(rootView, id);
      if (fnTag == null) {
        break missingId;
      }

      id = R.id.isSendEmail;
      FNCheckBox isSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (isSendEmail == null) {
        break missingId;
      }

      // Line one is checked as description, then layout, then label, and lines two to five repeat
      // these same three steps in that order.
      id = R.id.line1Description;
      FNTextView line1Description = ViewBindings.findChildViewById(rootView, id);
      if (line1Description == null) {
        break missingId;
      }

      id = R.id.line1Layout;
      LinearLayout line1Layout = ViewBindings.findChildViewById(rootView, id);
      if (line1Layout == null) {
        break missingId;
      }

      id = R.id.line1Lbl;
      FNTextView line1Lbl = ViewBindings.findChildViewById(rootView, id);
      if (line1Lbl == null) {
        break missingId;
      }

      id = R.id.line2Description;
      FNTextView line2Description = ViewBindings.findChildViewById(rootView, id);
      if (line2Description == null) {
        break missingId;
      }

      id = R.id.line2Layout;
      LinearLayout line2Layout = ViewBindings.findChildViewById(rootView, id);
      if (line2Layout == null) {
        break missingId;
      }

      id = R.id.line2Lbl;
      FNTextView line2Lbl = ViewBindings.findChildViewById(rootView, id);
      if (line2Lbl == null) {
        break missingId;
      }

      id = R.id.line3Description;
      FNTextView line3Description = ViewBindings.findChildViewById(rootView, id);
      if (line3Description == null) {
        break missingId;
      }

      id = R.id.line3Layout;
      LinearLayout line3Layout = ViewBindings.findChildViewById(rootView, id);
      if (line3Layout == null) {
        break missingId;
      }

      id = R.id.line3Lbl;
      FNTextView line3Lbl = ViewBindings.findChildViewById(rootView, id);
      if (line3Lbl == null) {
        break missingId;
      }

      id = R.id.line4Description;
      FNTextView line4Description = ViewBindings.findChildViewById(rootView, id);
      if (line4Description == null) {
        break missingId;
      }

      id = R.id.line4Layout;
      LinearLayout line4Layout = ViewBindings.findChildViewById(rootView, id);
      if (line4Layout == null) {
        break missingId;
      }

      id = R.id.line4Lbl;
      FNTextView line4Lbl = ViewBindings.findChildViewById(rootView, id);
      if (line4Lbl == null) {
        break missingId;
      }

      id = R.id.line5Description;
      FNTextView line5Description = ViewBindings.findChildViewById(rootView, id);
      if (line5Description == null) {
        break missingId;
      }

      id = R.id.line5Layout;
      LinearLayout line5Layout = ViewBindings.findChildViewById(rootView, id);
      if (line5Layout == null) {
        break missingId;
      }

      id = R.id.line5Lbl;
      FNTextView line5Lbl = ViewBindings.findChildViewById(rootView, id);
      if (line5Lbl == null) {
        break missingId;
      }

      id = R.id.messageBody;
      FNEditText messageBody = ViewBindings.findChildViewById(rootView, id);
      if (messageBody == null) {
        break missingId;
      }

      id = R.id.msgBody;
      LinearLayout msgBody = ViewBindings.findChildViewById(rootView, id);
      if (msgBody == null) {
        break missingId;
      }

      id = R.id.msgSubject;
      FNEditText msgSubject = ViewBindings.findChildViewById(rootView, id);
      if (msgSubject == null) {
        break missingId;
      }

      id = R.id.replyMessageBody;
      // A reply area that is absent stops binding with an exception rather than leaving
      // replyMessageBody null, which keeps its NonNull marking true.
      WebView replyMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (replyMessageBody == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sendEmailLayout;
      LinearLayout sendEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailLayout == null) {
        break missingId;
      }

      id = R.id.subjectRow;
      LinearLayout subjectRow = ViewBindings.findChildViewById(rootView, id);
      if (subjectRow == null) {
        break missingId;
      }

      id = R.id.subjectRowView;
      FNCardView subjectRowView = ViewBindings.findChildViewById(rootView, id);
      if (subjectRowView == null) {
        break missingId;
      }

      id = R.id.textView1;
      FNTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.toRow;
      LinearLayout toRow = ViewBindings.findChildViewById(rootView, id);
      if (toRow == null) {
        break missingId;
      }

      // Reached only when all thirty-one lookups returned non-null views, which is what lets every
      // field be marked NonNull; the cast gives getRoot its RelativeLayout type.
      return new ComposeMailBinding((RelativeLayout) rootView, bottonSaveLayout, cardViewLayout,
          emailTo, extraLineView, fnTag, isSendEmail, line1Description, line1Layout, line1Lbl,
          line2Description, line2Layout, line2Lbl, line3Description, line3Layout, line3Lbl,
          line4Description, line4Layout, line4Lbl, line5Description, line5Layout, line5Lbl,
          messageBody, msgBody, msgSubject, replyMessageBody, scrollView, sendEmailLayout,
          subjectRow, subjectRowView, textView1, toRow);
    }
    // getResourceName turns the numeric id held at the break into its package:type/entry name, so
    // the message names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so no caller ever receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
