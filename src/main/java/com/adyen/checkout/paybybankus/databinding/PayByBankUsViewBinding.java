/*
 * Holds the five child views of the US pay-by-bank layout (a logo, a title, a brand list and a
 * disclaimer header and body) in final fields for direct access. inflate attaches the layout's
 * views to the given parent and then runs bind on that parent, which therefore serves as the root.
 * bind looks the views up in a fixed order and stops at the first one absent, throwing with its
 * resource name.
 */
package com.adyen.checkout.paybybankus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.paybybankus.R;

public final class PayByBankUsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final RecyclerView recyclerViewBrandList;

  @NonNull
  public final TextView textViewDisclaimerBody;

  @NonNull
  public final TextView textViewDisclaimerHeader;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private, so every instance comes from bind with all five views already found.
   */
  private PayByBankUsViewBinding(@NonNull View rootView, @NonNull ImageView imageViewLogo,
      @NonNull RecyclerView recyclerViewBrandList, @NonNull TextView textViewDisclaimerBody,
      @NonNull TextView textViewDisclaimerHeader, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.imageViewLogo = imageViewLogo;
    this.recyclerViewBrandList = recyclerViewBrandList;
    this.textViewDisclaimerBody = textViewDisclaimerBody;
    this.textViewDisclaimerHeader = textViewDisclaimerHeader;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever bind received, which is the parent passed to inflate when that path is
    // used.
    return rootView;
  }

  @NonNull
  public static PayByBankUsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null checks happen at runtime whatever the annotation says, so a null parent fails here with
    // "parent" as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent means no separate layout root is returned, so the binding's root is the
    // parent itself.
    inflater.inflate(R.layout.pay_by_bank_us_view, parent);
    return PayByBankUsViewBinding.bind(parent);
  }

  @NonNull
  public static PayByBankUsViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When one returns null, the break leaves id pointing
    // at that view, e.g. textView_disclaimerBody if only that view is absent.
    int id;
    missingId: {
      id = R.id.imageView_logo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.recyclerView_brandList;
      RecyclerView recyclerViewBrandList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBrandList == null) {
        break missingId;
      }

      id = R.id.textView_disclaimerBody;
      TextView textViewDisclaimerBody = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisclaimerBody == null) {
        break missingId;
      }

      id = R.id.textView_disclaimerHeader;
      TextView textViewDisclaimerHeader = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisclaimerHeader == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new PayByBankUsViewBinding(rootView, imageViewLogo, recyclerViewBrandList,
          textViewDisclaimerBody, textViewDisclaimerHeader, textViewTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
