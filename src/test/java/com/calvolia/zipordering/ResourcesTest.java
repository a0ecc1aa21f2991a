package com.calvolia.zipordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;

import com.android.foundation.ui.component.FNCurrencyField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/** Resources: every bound layout inflates under the app's theme, and views draw in their colours. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private static LayoutInflater inflater() {
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.AppTheme_NoActionBar));
    }

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String pkg : new String[]{"com.android.foundation.databinding", "com.calvolia.foundation.databinding"}) {
            File dir = new File(getClass().getClassLoader().getResource(pkg.replace('.', '/')).toURI());
            for (String file : dir.list()) {
                if (!file.endsWith("Binding.class"))
                    continue;
                Class<?> type = Class.forName(pkg + "." + file.replace(".class", ""));
                ViewGroup parent = new FrameLayout(inflater().getContext());
                count++;
                try {
                    try {
                        type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                                .invoke(null, inflater(), parent, false);
                    } catch (NoSuchMethodException merge) {
                        type.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater(), parent);
                    }
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    while (cause.getCause() != null && cause.getCause() != cause)
                        cause = cause.getCause();
                    failures.add(type.getSimpleName() + ": " + cause);
                }
            }
        }
        assertTrue("no binding classes found", count > 100);
        assertEquals(count + " bindings, failing:\n" + String.join("\n", failures), 0, failures.size());
    }

    /** The white currency symbol sits on the theme colour, and on gray while the field is disabled. */
    @Test
    public void currencySymbolShowsOnItsColour() {
        FNCurrencyField field = new FNCurrencyField(inflater().getContext(), Robolectric.buildAttributeSet().build());
        CardView symbol = field.findViewById(R.id.symbolContainer);
        assertEquals(field.getContext().getColor(R.color.appTheamColor), symbol.getCardBackgroundColor().getDefaultColor());
        field.setEnabled(false);
        assertEquals(field.getContext().getColor(R.color.gray), symbol.getCardBackgroundColor().getDefaultColor());
    }
}
