/**
 * Holds one player's hand, a GrupoCartas created with the player.
 */
public class Jogador{
    protected GrupoCartas mao = new GrupoCartas();

    public GrupoCartas informarMao(){
        return this.mao;
    }
}
