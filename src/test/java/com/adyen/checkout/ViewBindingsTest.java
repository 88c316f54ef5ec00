/*
 * Loads each listed view-binding class by name under com.adyen.checkout and drives it only through
 * reflection. For each one it inflates the layout into a fresh FrameLayout, using the two-argument
 * inflate when the class declares it and the three-argument form otherwise. It then walks the
 * public instance fields in name order and checks that each holds a distinct, non-null view of
 * exactly the declared type, whose resource id turns into the field name when camel-cased. Last,
 * it binds an empty FrameLayout and expects the error to name the first id looked up.
 */
package com.adyen.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each view binding inflates its layout and binds every field to the view of its id and type. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {
  /**
   * Names are relative to com.adyen.checkout; an entry that does not resolve makes Class.forName
   * throw and fails the whole test.
   */
  private static final String[] BINDINGS = {
    "ach.databinding.AchDirectDebitViewBinding", "boleto.databinding.BoletoViewBinding",
    "card.databinding.FragmentCardScanningBinding", "cashapppay.databinding.CashAppPayButtonViewBinding",
    "dropin.databinding.BottomSheetToolbarBinding", "dropin.databinding.FragmentGenericActionComponentBinding",
    "econtext.databinding.EcontextViewBinding", "googlepay.databinding.FragmentGooglePayBinding",
    "googlepay.databinding.ViewGooglePayBinding", "googlepay.databinding.ViewGooglePayButtonBinding",
    "issuerlist.databinding.IssuerListRecyclerViewBinding", "issuerlist.databinding.IssuerListSpinnerViewBinding",
    "mealvoucherfr.databinding.MealVoucherFrViewBinding", "onlinebankingcore.databinding.OnlineBankingViewBinding",
    "paybybank.databinding.PayByBankViewBinding", "paybybankus.databinding.PayByBankUsViewBinding",
    "payto.databinding.PaytoViewBinding", "sepa.databinding.SepaViewBinding",
    "twint.action.databinding.FragmentTwintActionBinding", "twint.action.databinding.ViewTwintActionBinding",
    "twint.databinding.TwintViewBinding", "ui.core.databinding.LogoViewHolderBinding",
    "ui.core.databinding.TextItemViewBinding", "ui.core.databinding.TextViewHolderBinding",
    "upi.databinding.UpiAppBinding", "upi.databinding.UpiAppGenericBinding",
    "upi.databinding.UpiAppManualAddressBinding", "upi.databinding.UpiViewBinding",
  };

  @Test
  public void everyBindingInflatesItsLayoutAndBindsEachFieldToItsView() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    LayoutInflater inflater = LayoutInflater.from(context);
    for (String name : BINDINGS) {
      Class<?> type = Class.forName("com.adyen.checkout." + name);
      FrameLayout parent = new FrameLayout(context);
      // A null result means the class has no two-argument inflate, which sends it to the
      // three-argument branch.
      Method merge = method(type, "inflate", LayoutInflater.class, ViewGroup.class);
      ViewBinding binding;
      if (merge != null) {
        // a <merge> layout goes into its parent, which becomes the root; without one the code throws
        binding = (ViewBinding) merge.invoke(null, inflater, parent);
        assertSame(name, parent, binding.getRoot());
        try {
          // With a null parent the binding must throw a NullPointerException whose message is
          // exactly "parent"; reflection wraps it in InvocationTargetException, so the cause is
          // checked.
          merge.invoke(null, inflater, null);
          fail(name + " inflated without a parent");
        } catch (InvocationTargetException e) {
          assertTrue(name, e.getCause() instanceof NullPointerException);
          assertEquals(name, "parent", e.getCause().getMessage());
        }
      } else {
        // attachToParent is true, so the inflated root is added under parent and the root's
        // parent, not the root, must be the FrameLayout.
        binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
            .invoke(null, inflater, parent, true);
        assertSame(name, parent, binding.getRoot().getParent());
      }
      View root = binding.getRoot();
      // Keyed by reference, so put returns an earlier field name only when the very same view
      // object was already bound to another field.
      Map<View, String> seen = new IdentityHashMap<>();
      // Holds the full resource name of the first non-root field in name order; it stays null when
      // the root is the only field, and the empty-bind check is then skipped.
      String firstLookup = null;
      // bind looks the views up in field-name order
      Field[] fields = type.getFields();
      // getFields returns fields in no fixed order, so sorting is what makes the first non-root
      // field match bind's first lookup.
      Arrays.sort(fields, Comparator.comparing(Field::getName));
      for (Field field : fields) {
        if (Modifier.isStatic(field.getModifiers())) {
          continue;
        }
        View view = (View) field.get(binding);
        assertNotNull(name + "." + field.getName(), view);
        // Exact class equality: a view that is only a subclass of the declared field type fails
        // too.
        assertEquals(name + "." + field.getName(), field.getType(), view.getClass());
        assertEquals(name + "." + field.getName() + " bound twice", null, seen.put(view, field.getName()));
        // The root is taken from inflation rather than looked up by id, so it is left out of the
        // id check and of firstLookup.
        if (view == root) {
          continue;
        }
        // the view carries the id the field is named after (editText_first_name -> editTextFirstName)
        String idName = context.getResources().getResourceEntryName(view.getId());
        assertEquals(name, field.getName(), camel(idName));
        if (firstLookup == null) {
          // getResourceName returns the package:type/entry form that the expected error message
          // below is built from.
          firstLookup = context.getResources().getResourceName(view.getId());
        }
      }
      if (firstLookup != null) {
        // a root without the views fails on the first one looked up, naming it
        try {
          type.getMethod("bind", View.class).invoke(null, new FrameLayout(context));
          fail(name + " bound an empty view");
        } catch (InvocationTargetException e) {
          assertTrue(name, e.getCause() instanceof NullPointerException);
          assertEquals(name, "Missing required view with ID: " + firstLookup, e.getCause().getMessage());
        }
      }
    }
  }

  /**
   * Returns the public method with these parameter types, or null instead of throwing when it is
   * absent, so the caller can branch on whether it exists.
   */
  private static Method method(Class<?> type, String name, Class<?>... parameters) {
    try {
      return type.getMethod(name, parameters);
    } catch (NoSuchMethodException e) {
      return null;
    }
  }

  /**
   * Drops each underscore and upper-cases the character after it, leaving the first character as
   * it is; for example logo_image_view gives logoImageView, and a trailing underscore simply
   * vanishes.
   */
  private static String camel(String idName) {
    StringBuilder out = new StringBuilder();
    boolean upper = false;
    for (char c : idName.toCharArray()) {
      if (c == '_') {
        upper = true;
      } else {
        out.append(upper ? Character.toUpperCase(c) : c);
        upper = false;
      }
    }
    return out.toString();
  }
}
