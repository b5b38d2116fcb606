/*
 * A move sent to the other player. It holds the card played and the outcomes that
 * Carta.processarEfeito writes directly into its protected fields: the card taken from the
 * opponent's field, the card resurrected, the cost card and a pending-activation flag. It
 * implements Jogada so that it can be serialized, and every field is a Carta or a boolean.
 * cartaCemiterio is the only field with a setter.
 */
import br.ufsc.inf.leobr.cliente.Jogada;

public class Lance implements Jogada{
    protected Carta cartaJogada;
    protected Carta cartaDescartada;
    protected Carta cartaDescartada2;
    protected Carta cartaRessuscitada;
    protected Carta cartaCemiterio;
    protected boolean ativacaoPendente;

    public Lance(Carta cartaJogada){
        this.cartaJogada = cartaJogada;
    }

    public Carta informarCartaJogada(){
        return this.cartaJogada;
    }

    public Carta informarCartaDescartada(){
        return this.cartaDescartada;
    }

    public Carta informarCartaDescartada2(){
        return this.cartaDescartada2;
    }

    public Carta informarCartaRessuscitada(){
        return this.cartaRessuscitada;
    }

    public Carta informarCartaCemiterio(){
        return this.cartaCemiterio;
    }

    public void setCartaCemiterio(Carta cartaCemiterio){
        this.cartaCemiterio = cartaCemiterio;
    }

    public boolean informarAtivacaoPendente(){
        return this.ativacaoPendente;
    }
}
