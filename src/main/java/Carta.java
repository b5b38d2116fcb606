/*
 * A card is only a color from 1 to 5, Serializable so that it can travel inside a Lance.
 * processarEfeito applies a played card's effect to the local board and records the outcome in a
 * Lance. Color 1 moves a chosen color from the opponent's field to the graveyard, color 3 moves
 * one from the graveyard to the local hand, and color 4 draws a card. Color 5 may record a cost
 * card and a pending activation. Color 2 gives a plain Lance.
 */
import java.io.Serializable;

public class Carta implements Serializable{
    protected int cor;

    public Carta(){
        // Math.random() lies in [0, 1), so multiplying by 5 gives 0 to 4, and adding 1 gives 1 to
        // 5.
        this((int) (Math.random() * 5) + 1);
    }

    public Carta(int cor){
        this.cor = cor;
    }

    public int informeCor(){
        return this.cor;
    }

    // Null undoes the play.
    public Lance processarEfeito(Tabuleiro tabuleiro){
        Lance lance = new Lance(this);
        if(this.cor == 1){
            Carta alvo = tabuleiro.requisitarDescarte();
            // Closing the dialog plays the card without its effect, while a color the opponent
            // lacks undoes the play.
            if(alvo == null){
                return lance;
            }
            if(!tabuleiro.oponentePossuiCor(alvo.informeCor())){
                return null;
            }
            tabuleiro.informarCampos().get(tabuleiro.informarOponente()).removaCarta(alvo);
            tabuleiro.informarCemiterio().adicioneCarta(alvo);
            // The local board is already changed; this field carries the target to the other side.
            lance.cartaDescartada = alvo;
        }else if(this.cor == 3){
            Carta alvo = tabuleiro.requisitarRessuscitamento();
            if(alvo == null){
                return lance;
            }
            if(!tabuleiro.cemiterioPossuiCor(alvo.informeCor())){
                return null;
            }
            tabuleiro.informarCemiterio().removaCarta(alvo);
            tabuleiro.informarJogadorLocal().informarMao().adicioneCarta(alvo);
            lance.cartaRessuscitada = alvo;
        }else if(this.cor == 4){
            tabuleiro.comprarCarta();
        }else if(this.cor == 5 && tabuleiro.requisitarAtivacao()){
            Carta custo = tabuleiro.requisitarDescarteEfeito();
            // Unlike colors 1 and 3, closing the cost dialog here undoes the play. The cost card
            // is only recorded in the Lance, not removed from the hand.
            if(custo == null || !tabuleiro.maoPossuiCor(custo.informeCor())){
                return null;
            }
            lance.cartaDescartada2 = custo;
            lance.ativacaoPendente = true;
        }
        return lance;
    }
}
