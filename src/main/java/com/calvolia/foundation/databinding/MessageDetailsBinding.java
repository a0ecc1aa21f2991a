/*
 * Gives typed access to the views of message_details: three LinearLayouts bound as deleteEmail,
 * forwardEmail and replyEmail, an FNCircularImageLayout, four FNTextViews, a WebView and three
 * TableRows. Callers get an instance from an inflate overload, which builds the tree and passes it
 * to bind, or from bind on an existing tree. bind checks the twelve children in a fixed order and
 * throws on the first absent one, so every field of a returned instance is set. The fields are
 * final and keep the views found at that moment.
 */
package com.calvolia.foundation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.foundation.ui.component.FNCircularImageLayout;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.R;

public final class MessageDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deleteEmail;

  @NonNull
  public final LinearLayout forwardEmail;

  @NonNull
  public final FNCircularImageLayout imageView1;

  @NonNull
  public final FNTextView mailFrom;

  @NonNull
  public final FNTextView mailTo;

  /**
   * Typed as the platform WebView, so its content is set through WebView methods and not through
   * those of FNTextView.
   */
  @NonNull
  public final WebView messageBody;

  @NonNull
  public final FNTextView messageHeader;

  @NonNull
  public final LinearLayout replyEmail;

  @NonNull
  public final FNTextView sendAt;

  /**
   * tableRow1 to tableRow3 are required like every other field, so a layout without any one of
   * them makes bind throw.
   */
  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  /**
   * Private; bind calls it only after all twelve lookups returned views, so every argument is
   * non-null.
   */
  private MessageDetailsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout deleteEmail,
      @NonNull LinearLayout forwardEmail, @NonNull FNCircularImageLayout imageView1,
      @NonNull FNTextView mailFrom, @NonNull FNTextView mailTo, @NonNull WebView messageBody,
      @NonNull FNTextView messageHeader, @NonNull LinearLayout replyEmail,
      @NonNull FNTextView sendAt, @NonNull TableRow tableRow1, @NonNull TableRow tableRow2,
      @NonNull TableRow tableRow3) {
    this.rootView = rootView;
    this.deleteEmail = deleteEmail;
    this.forwardEmail = forwardEmail;
    this.imageView1 = imageView1;
    this.mailFrom = mailFrom;
    this.mailTo = mailTo;
    this.messageBody = messageBody;
    this.messageHeader = messageHeader;
    this.replyEmail = replyEmail;
    this.sendAt = sendAt;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned, while parent still shapes its
    // layout params. The manual addView then needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.message_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // Example: if imageView1 is missing, deleteEmail and forwardEmail are found, the third lookup
    // breaks with id = R.id.imageView1, and the nine later lookups are skipped. A second gap such
    // as sendAt stays unreported until imageView1 is present.
    missingId: {
      id = R.id.deleteEmail;
      LinearLayout deleteEmail = ViewBindings.findChildViewById(rootView, id);
      if (deleteEmail == null) {
        break missingId;
      }

      id = R.id.forwardEmail;
      LinearLayout forwardEmail = ViewBindings.findChildViewById(rootView, id);
      if (forwardEmail == null) {
        break missingId;
      }

      id = R.id.imageView1;
      FNCircularImageLayout imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.mailFrom;
      FNTextView mailFrom = ViewBindings.findChildViewById(rootView, id);
      if (mailFrom == null) {
        break missingId;
      }

      id = R.id.mailTo;
      FNTextView mailTo = ViewBindings.findChildViewById(rootView, id);
      if (mailTo == null) {
        break missingId;
      }

      id = R.id.messageBody;
      WebView messageBody = ViewBindings.findChildViewById(rootView, id);
      if (messageBody == null) {
        break missingId;
      }

      id = R.id.messageHeader;
      FNTextView messageHeader = ViewBindings.findChildViewById(rootView, id);
      if (messageHeader == null) {
        break missingId;
      }

      id = R.id.replyEmail;
      LinearLayout replyEmail = ViewBindings.findChildViewById(rootView, id);
      if (replyEmail == null) {
        break missingId;
      }

      id = R.id.sendAt;
      FNTextView sendAt = ViewBindings.findChildViewById(rootView, id);
      if (sendAt == null) {
        break missingId;
      }

      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.tableRow3;
      TableRow tableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow3 == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded; the cast then demands a LinearLayout root, or
      // ClassCastException is thrown.
      return new MessageDetailsBinding((LinearLayout) rootView, deleteEmail, forwardEmail,
          imageView1, mailFrom, mailTo, messageBody, messageHeader, replyEmail, sendAt, tableRow1,
          tableRow2, tableRow3);
    }
    // The resource name, in package:type/entry form, ends in id/imageView1 for the example above
    // and completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
