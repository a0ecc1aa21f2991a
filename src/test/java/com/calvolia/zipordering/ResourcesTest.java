package com.calvolia.zipordering;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.cardview.widget.CardView;

import com.android.foundation.ui.component.FNCurrencyField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Resources: views draw in their colours under the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private static LayoutInflater inflater() {
        // Views are inflated under AppTheme.NoActionBar so that their theme colours resolve as
        // they do in the app.
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.AppTheme_NoActionBar));
    }

    /** The white currency symbol sits on the theme colour, and on gray while the field is disabled. */
    @Test
    public void currencySymbolShowsOnItsColour() {
        FNCurrencyField field = new FNCurrencyField(inflater().getContext(), Robolectric.buildAttributeSet().build());
        CardView symbol = field.findViewById(R.id.symbolContainer);
        // The symbol must sit inside the card, so the card's colour is what shows behind it.
        assertEquals(symbol, field.findViewById(R.id.symbol).getParent());
        assertEquals(field.getContext().getColor(R.color.appTheamColor), symbol.getCardBackgroundColor().getDefaultColor());
        // Disabling the field turns the card gray.
        field.setEnabled(false);
        assertEquals(field.getContext().getColor(R.color.gray), symbol.getCardBackgroundColor().getDefaultColor());
    }
}
