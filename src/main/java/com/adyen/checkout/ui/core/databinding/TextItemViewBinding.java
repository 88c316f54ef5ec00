/*
 * Binds a LinearLayout-rooted text item with one required title text view. Both inflate overloads
 * end in bind. bind finds the title below the root, casts the root and returns the two together,
 * or throws with the resource name of the missing ID.
 */
package com.adyen.checkout.ui.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.ui.core.R;

public final class TextItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView textViewTitle;

  private TextItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView textViewTitle) {
    this.rootView = rootView;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding manually means bind always receives the item's own root,
    // whether or not attachToParent is set.
    View root = inflater.inflate(R.layout.text_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textView_title;
      AppCompatTextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new TextItemViewBinding((LinearLayout) rootView, textViewTitle);
    }
    // For example, a layout without textView_title ends here with a message naming that ID's
    // resource entry, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
