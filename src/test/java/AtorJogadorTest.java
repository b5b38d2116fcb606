/*
 * Drives a real window through its network actor and its buttons, then checks the text it shows.
 * Network callbacks queue work on Swing's thread, so clicar waits for that queue to drain before
 * it reads the view.
 */
import static org.junit.Assert.*;

import javax.swing.*;
import org.junit.Test;

public class AtorJogadorTest{
    // Clicks as the player does; gives the text once Swing's thread is done.
    static String clicar(AtorJogador janela, int... botao) throws Exception{
        for(int i : botao){
            SwingUtilities.invokeAndWait(((JButton) janela.botoes.getComponent(i))::doClick);
        }
        // Swing's queue runs in order, so an empty task waits for everything queued before it,
        // including the network actor's invokeLater calls.
        SwingUtilities.invokeAndWait(() -> {});
        return janela.vista.getText();
    }

    @Test
    public void janelaConectaEMostraOQueARedeTraz() throws Exception{
        AtorJogador janela = new AtorJogador();
        // Calling the network actor directly skips the name and server dialogs.
        janela.rede.conectar("localhost", "Ana");
        janela.rede.iniciarNovaPartida(2);
        janela.rede.receberJogada(new Lance(new Carta(4)));
        // Clicking Conectar while connected only sets "Já está conectado"; the assertion also
        // expects the opponent's field to show one card of color 4.
        assertTrue(clicar(janela, 0).matches("Conectado, sua vez\nSeu campo:( cor \\d: 0){5}\nCampo do oponente:( cor \\d: 0){3} cor 4: 1(?s).*Já está conectado"));
        assertEquals("Cor 5: " + janela.tabuleiro.informarJogadorLocal().informarMao().informarQuantidade(5),
                ((JButton) janela.botoes.getComponent(8)).getText());
        janela.rede.finalizarPartidaComErro("O oponente saiu.");
        assertTrue(clicar(janela).matches("Conectado\n(?s).*O oponente saiu."));
        assertTrue(clicar(janela, 1).startsWith("Desconectado"));
        // Marks the board connected again so that tratarConexaoPerdida can be seen switching it
        // back to "Desconectado".
        janela.tabuleiro.notificarConectado();
        janela.rede.tratarConexaoPerdida();
        assertTrue(clicar(janela).matches("Desconectado(?s).*Conexão perdida."));
    }
}
