/*
 * Links the board to the Proxy in both directions. Calls from the board are passed straight to the
 * Proxy. As the Proxy's OuvidorProxy listener, it hands each callback to the board on Swing's
 * event thread and then redraws the window. It registers as the listener in its constructor.
 */
import br.ufsc.inf.leobr.cliente.*;
import java.io.IOException;
import javax.swing.SwingUtilities;

public class AtorNetGames implements OuvidorProxy{
    protected AtorJogador interfaceGrafica;
    protected Tabuleiro tabuleiro;
    protected Proxy proxy = Proxy.getInstance();

    public AtorNetGames(AtorJogador interfaceGrafica, Tabuleiro tabuleiro){
        this.interfaceGrafica = interfaceGrafica;
        this.tabuleiro = tabuleiro;
        this.proxy.addOuvinte(this);
    }

    public void conectar(String servidor, String nome){
        try{
            this.proxy.conectar(servidor, nome);
            // The board is marked connected only when proxy.conectar returns without throwing; on
            // an IOException the board stays as it was and the window shows the error.
            this.tabuleiro.notificarConectado();
        }catch(IOException e){
            this.interfaceGrafica.notificar("Erro ao conectar: " + e.getMessage());
        }
    }

    public void desconectar(){
        this.proxy.desconectar();
        this.tabuleiro.notificarDesconectado();
    }

    public void iniciarPartida(int numeroJogadores){
        this.proxy.iniciarPartida(numeroJogadores);
    }

    public void reiniciarPartida(){
        this.proxy.reiniciarPartida();
    }

    public void enviaJogada(Lance lance){
        this.proxy.enviaJogada(lance);
    }

    public void iniciarNovaPartida(Integer posicao){
        this.notificar(() -> this.tabuleiro.iniciarNovaPartida(posicao), "Partida iniciada.");
    }

    public void receberJogada(Jogada jogada){
        // The board applies the move on Swing's thread, and the text it returns becomes the
        // window's message; a null return keeps the old message.
        SwingUtilities.invokeLater(() -> this.interfaceGrafica.notificar(this.tabuleiro.receberJogada(jogada)));
    }

    public void finalizarPartidaComErro(String mensagem){
        this.notificar(this.tabuleiro::cancelarPartida, mensagem);
    }

    public void tratarConexaoPerdida(){
        this.notificar(this.tabuleiro::notificarDesconectado, "Conexão perdida.");
    }

    public void tratarPartidaNaoIniciada(String mensagem){
        // Nothing changes on the board; only the message is shown.
        this.notificar(() -> {}, mensagem);
    }

    // The Proxy calls back on its own thread, the window wants Swing's.
    protected void notificar(Runnable acao, String mensagem){
        // The board change and the redraw run in one queued task, so the redraw always sees the
        // updated board.
        SwingUtilities.invokeLater(() -> {
            acao.run();
            this.interfaceGrafica.notificar(mensagem);
        });
    }
}
