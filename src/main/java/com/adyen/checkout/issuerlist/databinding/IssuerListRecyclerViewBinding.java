/*
 * Binds the issuer_list_recycler_view layout and exposes its RecyclerView of issuers. inflate
 * attaches the layout to a required parent and then calls bind on that parent, so the parent
 * becomes the root that getRoot returns. bind throws NullPointerException naming the ID if the
 * RecyclerView cannot be found beneath the root.
 */
package com.adyen.checkout.issuerlist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adyen.checkout.issuerlist.R;

public final class IssuerListRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerIssuers;

  private IssuerListRecyclerViewBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerIssuers) {
    this.rootView = rootView;
    this.recyclerIssuers = recyclerIssuers;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IssuerListRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a named exception, because the annotation alone does not
    // stop it at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.issuer_list_recycler_view, parent);
    // The inflated views now live under parent, so bind searches parent rather than the value
    // returned by inflate.
    return bind(parent);
  }

  @NonNull
  public static IssuerListRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Recording the ID before the lookup lets the code after the labeled block report which view
      // was absent.
      id = R.id.recycler_issuers;
      RecyclerView recyclerIssuers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerIssuers == null) {
        break missingId;
      }

      return new IssuerListRecyclerViewBinding(rootView, recyclerIssuers);
    }
    // getResourceName gives the readable name for the message and throws
    // Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
