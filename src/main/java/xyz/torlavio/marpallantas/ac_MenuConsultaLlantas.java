/*
 * Tab screen that switches between a vehicle selector fragment and a size selector fragment. Both
 * live in one container, and the tab listener calls loadFragment to hide one and show the other.
 * Tab position 0 maps to f1 and position 1 maps to f2, following the order in which the tabs are
 * added.
 */
package xyz.torlavio.marpallantas;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

public class ac_MenuConsultaLlantas extends AppCompatActivity {

    TabLayout tabs;
    /**
     * These fresh instances are used only on first creation. After recreation they are replaced by
     * the fragments the manager restored, so loadFragment acts on the attached ones.
     */
    FragmentSelectorAuto f1 = new FragmentSelectorAuto();
    FragmentSelectorMedida f2 = new FragmentSelectorMedida();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ac_menu_consulta_llantas);
        tabs = findViewById(R.id.tabs2);

        // Both fragments are added once to the same container and f2 is then hidden. Switching
        // tabs only changes visibility, so each fragment keeps its own state. A recreated screen
        // gets its fragments back from the manager and adds none.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.relativelayout1, f1, "auto").commit();
            getSupportFragmentManager().beginTransaction().add(R.id.relativelayout1, f2, "medida").commit();
            getSupportFragmentManager().beginTransaction().hide(f2).commit();
        } else {
            f1 = (FragmentSelectorAuto) getSupportFragmentManager().findFragmentByTag("auto");
            f2 = (FragmentSelectorMedida) getSupportFragmentManager().findFragmentByTag("medida");
        }

        // Tabs are added in this order, so the position values 0 and 1 in the listener match f1
        // and f2 in loadFragment.
        tabs.addTab(tabs.newTab().setCustomView(R.layout.opcion_menu_auto));
        tabs.addTab(tabs.newTab().setCustomView(R.layout.opcion_menu_medida));

        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabsel) {
                Integer posicion = tabsel.getPosition();
                switch (posicion) {
                    case 0:
                        loadFragment(0);
                        break;
                    case 1:
                        loadFragment(1);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tabsel) {
                Integer posicion = tabsel.getPosition();
                switch (posicion) {
                    case 0:
                        loadFragment(0);
                        break;
                    case 1:
                        loadFragment(1);
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * The other fragment is hidden and then the chosen one is shown, each in its own transaction.
     * Any value other than 0 or 1 changes nothing.
     */
    void loadFragment(int i) {
        if (i == 0) {
            getSupportFragmentManager().beginTransaction().hide(f2).commit();
            getSupportFragmentManager().beginTransaction().show(f1).commit();
        }
        if (i == 1) {
            getSupportFragmentManager().beginTransaction().hide(f1).commit();
            getSupportFragmentManager().beginTransaction().show(f2).commit();
        }
    }
}
