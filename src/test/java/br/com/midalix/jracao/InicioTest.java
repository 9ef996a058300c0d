/*
 * Covers what the main screen does on start. With no driver stored, it starts the AMotorista
 * registration screen. With a released driver, it shows the driver's name and starts nothing, and
 * its exit button finishes it.
 */
package br.com.midalix.jracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void semMotoristaAbreCadastro() {
        // No Abrir call is made here, so this test writes no driver config to the device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(AMotorista.class.getName(), it.getComponent().getClassName());
        // The started screen is built from the captured intent, and the test only checks that the
        // plate field, the name field and the save button exist.
        AMotorista cadastro = Robolectric.buildActivity(AMotorista.class, it).setup().get();
        assertNotNull(cadastro.findViewById(R.id.eMotCavalo));
        assertNotNull(cadastro.findViewById(R.id.eMotNome));
        assertNotNull(cadastro.findViewById(R.id.bMotGravar));
    }

    @Test
    public void liberadoVeONomeESai() {
        MainActivity main = Apoio.Abrir(true, false);
        // A released driver leads to no other screen being started.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("JOSE DA SILVA", Apoio.Texto(main, R.id.tMnMotorista));
        Apoio.Clicar(main, R.id.bMnSair);
        assertTrue(main.isFinishing());
    }
}
