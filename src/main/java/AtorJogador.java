/*
 * Builds one player's Swing window: a text view above a row of buttons whose clicks call the board
 * (Tabuleiro) or the network actor (AtorNetGames). Every action then redraws through notificar,
 * which rebuilds all the text from the board's current state and keeps the last non-null message
 * at the bottom. The board and the network actor are created in the field initializers and are
 * linked in the constructor by informarRede. The public confirmar and requisitar methods ask the
 * user through modal dialogs and return yes or no, or a Carta of the chosen color.
 */
import java.awt.BorderLayout;
import javax.swing.*;

public class AtorJogador extends JPanel{
    /**
     * Field initializers run in textual order, so tabuleiro must stay above rede, whose
     * constructor receives this.tabuleiro; swapping the two lines would pass null.
     */
    protected Tabuleiro tabuleiro = new Tabuleiro(this);
    protected AtorNetGames rede = new AtorNetGames(this, this.tabuleiro);
    protected JTextArea vista = new JTextArea(5, 50);
    protected JPanel botoes = new JPanel();
    /**
     * Starts empty, so the view ends with a bare newline until the first message arrives.
     */
    protected String ultimaMensagem = "";

    public AtorJogador(){
        super(new BorderLayout());
        this.tabuleiro.informarRede(this.rede);
        // Button order is fixed: 0 Conectar, 1 Desconectar, 2 Iniciar, 3 Reiniciar, then 4 to 8
        // for colors 1 to 5. notificar reaches the color buttons by cor + 3 and the tests click by
        // index, so inserting a button earlier shifts both.
        this.adicionarBotao("Conectar", this::conectar);
        this.adicionarBotao("Desconectar", this::desconectar);
        this.adicionarBotao("Iniciar partida", () -> this.notificar(this.tabuleiro.iniciarPartida()));
        this.adicionarBotao("Reiniciar partida", () -> this.notificar(this.tabuleiro.reiniciarPartida()));
        for(int cor = 1; cor <= 5; cor++){
            // A new Carta is made on each pass so that each lambda captures its own color; the
            // loop variable cor is not effectively final and can't be captured.
            Carta carta = new Carta(cor);
            // The label is left empty here; notificar fills it with the hand count.
            this.adicionarBotao("", () -> this.notificar(this.tabuleiro.selecionarCarta(carta)));
        }
        this.add(this.vista);
        this.add(this.botoes, BorderLayout.SOUTH);
        // Passing null draws the initial state without a message, and labels and enables or
        // disables the color buttons.
        this.notificar(null);
    }

    public static void main(String[] args){
        JFrame janela = new JFrame("Jogo de cartas");
        janela.add(new AtorJogador());
        janela.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        janela.pack();
        janela.setVisible(true);
    }

    protected void adicionarBotao(String texto, Runnable acao){
        JButton botao = new JButton(texto);
        // The ActionEvent is dropped because the actions take no arguments.
        botao.addActionListener(e -> acao.run());
        this.botoes.add(botao);
    }

    protected void conectar(){
        if(this.tabuleiro.informarConectado()){
            this.notificar("Já está conectado");
            return;
        }
        // Cancelling either dialog gives null, which skips the connection attempt.
        String nome = JOptionPane.showInputDialog(this, "Seu nome:");
        String servidor = JOptionPane.showInputDialog(this, "Servidor:", "localhost");
        if(nome != null && servidor != null){
            // A failed connection reports its error through notificar inside rede.conectar. The
            // notificar(null) below then redraws while keeping that error, because null never
            // overwrites ultimaMensagem.
            this.rede.conectar(servidor, nome);
        }
        this.notificar(null);
    }

    protected void desconectar(){
        if(!this.tabuleiro.informarConectado()){
            this.notificar("Não está conectado");
            return;
        }
        this.rede.desconectar();
        this.notificar("Desconectado");
    }

    // Shows the message, when there is one, and the board as it is now.
    public void notificar(String mensagem){
        // A null message means redraw only; the previous message stays at the bottom.
        if(mensagem != null){
            this.ultimaMensagem = mensagem;
        }
        Jogador local = this.tabuleiro.informarJogadorLocal();
        boolean emAndamento = this.tabuleiro.informarPartidaEmAndamento();
        String texto = this.tabuleiro.informarConectado() ? "Conectado" : "Desconectado";
        // The turn is compared by identity with the local Jogador, and it is shown only while a
        // match is in progress.
        if(emAndamento && this.tabuleiro.informarJogadorAtual() != null){
            texto += this.tabuleiro.informarJogadorAtual() == local ? ", sua vez" : ", vez do oponente";
        }
        if(local != null){
            texto += this.descrever("\nSeu campo:", this.tabuleiro.informarCampos().get(local))
                    + this.descrever("\nCampo do oponente:", this.tabuleiro.informarCampos().get(this.tabuleiro.informarOponente()))
                    + this.descrever("\nCemitério:", this.tabuleiro.informarCemiterio());
        }
        // For example, "Conectado, sua vez\nSeu campo: cor 1: 0 ... cor 5: 0\n...\nJá está
        // conectado".
        this.vista.setText(texto + "\n" + this.ultimaMensagem);
        for(int cor = 1; cor <= 5; cor++){
            // Color 1 sits at component 4, after the four action buttons, and color 5 at component
            // 8.
            JButton botao = (JButton) this.botoes.getComponent(cor + 3);
            botao.setText("Cor " + cor + ": " + (local == null ? 0 : local.informarMao().informarQuantidade(cor)));
            // Color buttons can be clicked only while the board reports a match in progress.
            botao.setEnabled(emAndamento);
        }
    }

    /**
     * Appends " cor N: count" for colors 1 to 5 to the heading, e.g. "\nCemitério: cor 1: 0 cor 2:
     * 1 cor 3: 0 cor 4: 0 cor 5: 0"; grupo must not be null.
     */
    protected String descrever(String texto, GrupoCartas grupo){
        for(int cor = 1; cor <= 5; cor++){
            texto += " cor " + cor + ": " + grupo.informarQuantidade(cor);
        }
        return texto;
    }

    public boolean confirmarReinicio(){
        return this.perguntar("Reiniciar?");
    }

    public boolean requisitarAtivacao(){
        return this.perguntar("Ativar?");
    }

    public Carta requisitarDescarte(){
        return this.escolherCor("Destruir qual cor?");
    }

    public Carta requisitarRessuscitamento(){
        return this.escolherCor("Ressuscitar qual cor?");
    }

    public Carta requisitarDescarteEfeito(){
        return this.escolherCor("Descartar qual cor?");
    }

    protected boolean perguntar(String pergunta){
        // Closing the dialog returns CLOSED_OPTION, so anything but Yes counts as false.
        return JOptionPane.showConfirmDialog(this, pergunta, "", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    // Five color buttons; closed without a choice, null.
    protected Carta escolherCor(String pergunta){
        Object[] cores = {1, 2, 3, 4, 5};
        int escolha = JOptionPane.showOptionDialog(this, pergunta, "", 0, JOptionPane.QUESTION_MESSAGE, null, cores, null);
        // showOptionDialog returns the index of the chosen option, so the third button, labelled
        // 3, gives index 2 and Carta(3); closing gives -1.
        return escolha < 0 ? null : new Carta(escolha + 1);
    }
}
