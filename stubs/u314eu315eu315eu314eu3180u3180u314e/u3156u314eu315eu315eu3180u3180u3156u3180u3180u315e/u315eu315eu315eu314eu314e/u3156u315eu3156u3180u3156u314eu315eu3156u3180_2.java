// Stand-in for an obfuscated view helper of an outside library: sets a radio button's text colour.
package u314eu315eu315eu314eu3180u3180u314e.u3156u314eu315eu315eu3180u3180u3156u3180u3180u315e.u315eu315eu315eu314eu314e;

import android.widget.RadioButton;

public final class u3156u315eu3156u3180u3156u314eu315eu3156u3180_2 {

    private u3156u315eu3156u3180u3156u314eu315eu3156u3180_2() {
    }

    public static void ㅞㅞㅞㅎㅎ(RadioButton button, int color) {
        button.setTextColor(color);
    }
}
