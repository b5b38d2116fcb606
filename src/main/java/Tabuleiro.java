/*
 * Keeps the local copy of a two-player card match and applies both local moves and the opponent's
 * moves received over the network. The graphical actor drives selecionarCarta, which moves a card
 * from the hand to the field, lets the card build a Lance through processarEfeito, sends it and
 * passes the turn. receberJogada mirrors the opponent's Lance onto the fields and the cemetery,
 * settles any pending activation from the last sent Lance, then gives the turn back with one card
 * drawn. Both paths share campos, cemiterio, jogadorAtual and the two last-Lance fields.
 * iniciarNovaPartida must run before either path, since it creates the players and their fields.
 */
import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.HashMap;

public class Tabuleiro{
    // variáveis de estado
    protected boolean partidaEmAndamento = false;
    protected GrupoCartas cemiterio = new GrupoCartas();
    /**
     * Keys are the two Jogador instances created in iniciarNovaPartida, and lookups need those
     * exact objects, so the map is cleared and refilled for every new match.
     */
    protected HashMap<Jogador,GrupoCartas> campos = new HashMap<>();
    protected Jogador jogadorAtual = null;
    protected boolean conectado = false;
    protected Jogador jogadorLocal = null;
    protected Jogador oponente = null;

    // atores
    protected AtorJogador interfaceGrafica;
    protected AtorNetGames rede = null;

    //ultimoLance
    protected Lance ultimoLanceEnviado = null;
    /**
     * ultimoLanceEnviado is cleared once the opponent's reply arrives; ultimoLanceRecebido is
     * overwritten by each received move and read in selecionarCarta.
     */
    protected Lance ultimoLanceRecebido = null;

    //cartaDescartada
    protected Carta cartaDescartadaEfeito = null;

    /**
     * Number of cards drawn into the local hand when a match starts.
     */
    protected final int maoInicialNumCartas = 3;


    public Tabuleiro(AtorJogador interfaceGrafica){
        this.interfaceGrafica = interfaceGrafica;
    }
    public void informarRede(AtorNetGames rede){
        this.rede = rede;
    }

    public boolean informarConectado(){
        return this.conectado;
    }

    public void notificarConectado(){
        this.conectado = true;
    }

    public boolean informarPartidaEmAndamento(){
        return this.partidaEmAndamento;
    }

    public HashMap<Jogador,GrupoCartas> informarCampos(){
        return this.campos;
    }

    public GrupoCartas informarCemiterio(){
        return this.cemiterio;
    }

    public Jogador informarJogadorLocal(){
        return this.jogadorLocal;
    }

    public Jogador informarOponente(){
        return this.oponente;
    }

    public Jogador informarJogadorAtual(){
        return this.jogadorAtual;
    }

    public void cancelarPartida(){
        this.partidaEmAndamento = false;
    }
    public void notificarDesconectado(){
        this.conectado = false;
        this.partidaEmAndamento = false;
    }

    /**
     * Returns null when the request goes out and an error message otherwise; the fields are only
     * set up later, by iniciarNovaPartida.
     */
    public String iniciarPartida(){
        if(this.conectado){
            this.rede.iniciarPartida(2);
            return null;
        }else{
            return "Não está conectado";
        }
    }

    /**
     * Also returns null when the user declines the restart, since no error occurred.
     */
    public String reiniciarPartida(){
        if(this.conectado && this.partidaEmAndamento){
            boolean confirmacao = this.interfaceGrafica.confirmarReinicio();
            if(confirmacao){
                this.rede.reiniciarPartida();
            }
            return null;
        }else{
            return "Não foi possível reiniciar";
        }
    }
    public String receberJogada(Jogada jogada){

        // TRATAMENTO DO ÚLTIMO LANCE ENVIADO ( SE EXISTIR )
        if(this.ultimoLanceEnviado != null){// Último lance enviado exite
            // If our last Lance left an activation pending, the reply settles it: the second
            // discarded card leaves the local hand and a card built as Carta(5) moves from the
            // local field to the cemetery.
            boolean roxaAtivada = this.ultimoLanceEnviado.informarAtivacaoPendente();
            if(roxaAtivada){//Se ativacao estava pendente
                Carta cartaDescartada = this.ultimoLanceEnviado.informarCartaDescartada2();
                GrupoCartas mao = this.jogadorLocal.informarMao();
                mao.removaCarta(cartaDescartada);
                Carta roxa = new Carta(5);
                GrupoCartas campo = this.campos.get(this.jogadorLocal);
                campo.removaCarta(roxa);
                this.cemiterio.adicioneCarta(roxa);
            }
            // Clearing it makes this settlement run only for the first reply after a send.
            this.ultimoLanceEnviado = null;
        }

        // TRATAMENTO DA JOGADA RECEBIDA

        Lance lance = (Lance) jogada;
        Carta cartaJogada =  lance.informarCartaJogada();
        Carta cartaDescartada = lance.informarCartaDescartada();
        Carta cartaRessuscitada = lance.informarCartaRessuscitada();
        Carta cartaCemiterio = lance.informarCartaCemiterio();

        
        // Kept so the next local move can check whether this Lance left an activation pending.
        this.ultimoLanceRecebido = lance;
        if(cartaJogada != null ){//se há carta jogada
            // The discarded card is also held in cartaDescartadaEfeito, so the next outgoing Lance
            // reports it through setCartaCemiterio and the opponent adds it to its own cemetery.
            if(cartaJogada.informeCor() == 2){// cor 2: descarta uma carta aleatória da mão
                GrupoCartas mao = this.jogadorLocal.informarMao();
                this.cartaDescartadaEfeito = mao.removaCartaAleatoria();
                this.cemiterio.adicioneCarta(this.cartaDescartadaEfeito);
            }
            
            
            GrupoCartas campoOponente = this.campos.get(this.oponente);
            campoOponente.adicioneCarta(cartaJogada);

            // The opponent's card may complete a field with all five colours, which means the
            // local player lost.
            boolean fim = this.verificarFimDoJogo();
            if(fim){
                // A null current player blocks selecionarCarta, because the turn check there never
                // matches.
                this.jogadorAtual = null;
                return "Você perdeu.";
            }
        }

        // For a colour 1 card, cartaDescartada names a card taken from the local field and sent to
        // the cemetery.
        if(cartaDescartada != null && cartaJogada.informeCor() == 1){// cor 1: remove carta do campo local
            GrupoCartas campo = this.campos.get(this.jogadorLocal);
            campo.removaCarta(cartaDescartada);
            this.cemiterio.adicioneCarta(cartaDescartada);
        }
        
        // Adding the card the opponent reported keeps both cemeteries holding the same cards.
        if(cartaCemiterio != null){
            this.cemiterio.adicioneCarta(cartaCemiterio);
        }

        if(cartaRessuscitada != null){
            this.cemiterio.removaCarta(cartaRessuscitada);
        }

        // The turn returns to the local player, who starts it with one newly drawn card.
        this.jogadorAtual = this.jogadorLocal;
        this.comprarCarta();
        return null;
    }

    public void iniciarNovaPartida(int posicao){
        this.jogadorLocal = new Jogador();
        this.oponente = new Jogador();
        // posicao 1 gives the local player the first turn; any other value gives it to the
        // opponent.
        this.jogadorAtual = posicao == 1 ? this.jogadorLocal : this.oponente;
        this.cemiterio.limpar();
        this.ultimoLanceEnviado = null;
        this.ultimoLanceRecebido = null;
        this.cartaDescartadaEfeito = null;
        this.campos.clear();
        this.campos.put(this.jogadorLocal, new GrupoCartas());
        this.campos.put(this.oponente, new GrupoCartas());
        // comprarCarta reads jogadorLocal, so the draws must come after the players are created.
        for(int i = 0; i < this.maoInicialNumCartas; i++){
            this.comprarCarta();
        }
        this.partidaEmAndamento = true;
    }

    public String selecionarCarta(Carta carta){
        // Ignores the click when it is not the local turn, which includes a finished match where
        // jogadorAtual is null.
        if(this.jogadorLocal != this.jogadorAtual){//se não está na vez do jogador local
            return null;
        }
        GrupoCartas mao = this.jogadorLocal.informarMao();
        // Only the colour is checked: the card is accepted if the hand holds any card of that
        // colour.
        if(mao.informarQuantidade(carta.informeCor()) == 0){
            return null;
        }
        mao.removaCarta(carta);

        // A pending activation from the opponent denies this move. The opponent's Carta(5) and the
        // played card both go to the cemetery, and a Lance with no played card but this card as
        // cartaCemiterio is sent. On the other side that Lance only adds the card to the cemetery
        // and returns the turn.
        if(this.ultimoLanceRecebido != null){// se houve um lance recebido
            boolean ativacaoPendente = this.ultimoLanceRecebido.informarAtivacaoPendente();
            if(ativacaoPendente){//ativação pendente
                Carta roxa = new Carta(5);
                GrupoCartas campoOponente = this.campos.get(this.oponente);
                campoOponente.removaCarta(roxa);
                this.cemiterio.adicioneCarta(roxa);
                this.cemiterio.adicioneCarta(carta);

                Lance lance = new Lance(null);
                lance.setCartaCemiterio(carta);
                this.rede.enviaJogada(lance);

                this.jogadorAtual = this.oponente;

                return "Sua jogada foi negada.";
            }
        }
        GrupoCartas campo = this.campos.get(this.jogadorLocal);
        campo.adicioneCarta(carta);

        // The win check comes before the card's effect, so a winning Lance carries only the played
        // card.
        boolean fim = this.verificarFimDoJogo();
        if(fim){
            Lance lance = new Lance(carta);
            this.rede.enviaJogada(lance);
            this.jogadorAtual = null;
            return "Você venceu!";
        }

        Lance lance = carta.processarEfeito(this);
        // A null Lance means the effect was abandoned: the card goes back from the field to the
        // hand, nothing is sent and the turn stays local.
        if(lance == null){
            campo.removaCarta(carta);
            mao.adicioneCarta(carta);
            return null;
        }
        lance.setCartaCemiterio(this.cartaDescartadaEfeito);
        this.cartaDescartadaEfeito = null;

        this.rede.enviaJogada(lance);
        this.jogadorAtual = this.oponente;
        // Kept so the opponent's reply can settle a pending activation in receberJogada.
        this.ultimoLanceEnviado = lance;
        return null;
    }

    /**
     * Returns true if either field holds at least one card of every colour from 1 to 5. For
     * example, a local field with colours 1, 2, 3 and 5 stops at 4, and the result then depends on
     * the opponent's field alone.
     */
    public boolean verificarFimDoJogo(){
        // o jogo termina quando um campo possui todas as cores (1 a 5)
        boolean fim = true;
        GrupoCartas campo = this.campos.get(this.jogadorLocal);
        for(int i = 1; i <= 5; i++){
            if(campo.informarQuantidade(i) == 0){
                fim = false;
                break;
            }
        }
        if(fim){
            return true;
        }
        campo = this.campos.get(this.oponente);
        for(int i = 1; i <= 5; i++){
            if(campo.informarQuantidade(i) == 0){
                return false;
            }
        }
        return true;
    }

    public void comprarCarta(){
        // A draw creates a card with the no-argument constructor and adds it to the local hand
        // only.
        Carta novaCarta = new Carta();
        GrupoCartas mao = this.jogadorLocal.informarMao();
        mao.adicioneCarta(novaCarta);
    }

    /**
     * These requisitar methods hand a choice to the graphical actor and return its answer
     * unchanged.
     */
    public Carta requisitarDescarte(){
        return this.interfaceGrafica.requisitarDescarte();
    }

    public Carta requisitarRessuscitamento(){
        return this.interfaceGrafica.requisitarRessuscitamento();
    }

    /**
     * Each of these checks for at least one card of the given colour: in the local hand, in the
     * opponent's field, or in the cemetery.
     */
    public boolean maoPossuiCor(int cor){
        GrupoCartas mao = this.jogadorLocal.informarMao();
        return mao.informarQuantidade(cor) != 0;
    }

    public boolean oponentePossuiCor(int cor){
        GrupoCartas campo = this.campos.get(this.oponente);
        return campo.informarQuantidade(cor) != 0;
    }

    public boolean cemiterioPossuiCor(int cor){
        return this.cemiterio.informarQuantidade(cor) != 0;
    }

    public boolean requisitarAtivacao(){
        return this.interfaceGrafica.requisitarAtivacao();
    }

    public Carta requisitarDescarteEfeito(){
        return this.interfaceGrafica.requisitarDescarteEfeito();
    }

}
