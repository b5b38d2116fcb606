/*
 * Plays two boards against each other without a network. Each board's AtorNetGames is a Mockito
 * mock whose answer forwards sent moves to the other board and starts a match on both boards for
 * any other call. The windows are plain mocks, so each dialog answers null or false unless a test
 * stubs it with when. The tests check the strings that moves return and, through conferir, the
 * counts in both hands, both fields and each graveyard.
 */
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.util.stream.IntStream;
import org.junit.Test;

public class TabuleiroTest{
    /**
     * JUnit 4 creates a new test instance for each test method, so each test gets fresh boards.
     */
    Tabuleiro a = new Tabuleiro(mock(AtorJogador.class));
    Tabuleiro b = new Tabuleiro(mock(AtorJogador.class));
    String recebido;

    // Joins the boards as AtorNetGames and the Proxy do; a asks for a match.
    void iniciar(){
        this.ligar(this.a, this.b);
        this.ligar(this.b, this.a);
        this.a.iniciarPartida();
    }

    void ligar(Tabuleiro de, Tabuleiro para){
        // Every call on the mock lands in this answer, so iniciarPartida, reiniciarPartida and
        // even desconectar start a match; de gets position 1 and para gets position 2.
        de.informarRede(mock(AtorNetGames.class, i -> {
            if(i.getMethod().getName().equals("enviaJogada")){
                // The receiving board's reply is kept so that tests can assert what the opponent
                // was told.
                this.recebido = para.receberJogada(i.getArgument(0));
            }else{
                de.iniciarNovaPartida(1);
                para.iniciarNovaPartida(2);
            }
            return null;
        }));
        // Sets the board connected without a Proxy.
        de.notificarConectado();
    }

    // Gives t a hand of these colors and selects a card of that color.
    static String jogar(Tabuleiro t, int cor, int... mao){
        GrupoCartas grupo = t.informarJogadorLocal().informarMao();
        // The hand is cleared first, so jogar(a, 5, 5, 1) leaves a holding colors 5 and 1 and then
        // selects color 5.
        grupo.limpar();
        IntStream.of(mao).forEach(carta -> grupo.adicioneCarta(new Carta(carta)));
        return t.selecionarCarta(new Carta(cor));
    }

    // Per board: the cards in hand, then a count per color of both fields and the graveyard.
    void conferir(String esperado){
        String texto = "";
        for(Tabuleiro t : new Tabuleiro[]{this.a, this.b}){
            // The sum over quantidades counts every card in the hand; index 0 stays 0.
            texto += "|" + IntStream.of(t.informarJogadorLocal().informarMao().quantidades).sum();
            for(GrupoCartas grupo : new GrupoCartas[]{t.informarCampos().get(t.informarJogadorLocal()),
                    t.informarCampos().get(t.informarOponente()), t.informarCemiterio()}){
                texto += " ";
                for(int cor = 1; cor <= 5; cor++){
                    texto += grupo.informarQuantidade(cor);
                }
            }
        }
        assertEquals(esperado, texto);
    }

    @Test
    public void partidaComOsEfeitosDasCoresAteUmCampoTerAsCinco(){
        // These are checked before any board is connected.
        assertEquals("Não está conectado", this.a.iniciarPartida());
        assertEquals("Não foi possível reiniciar", this.a.reiniciarPartida());
        this.iniciar();
        // Successive calls return color 2 and then color 4; Mockito repeats the last value for any
        // later calls.
        when(this.a.interfaceGrafica.requisitarDescarte()).thenReturn(new Carta(2), new Carta(4));
        when(this.a.interfaceGrafica.requisitarRessuscitamento()).thenReturn(new Carta(4));
        jogar(this.b, 5, 5); // out of turn: only gives b its hand
        jogar(this.a, 1, 2);
        jogar(this.a, 2, 2);
        this.conferir("|0 01000 00000 00000|1 00000 01000 00001");
        jogar(this.b, 4, 4);
        // The target is color 4 this time, and the test expects null, meaning the play is undone.
        assertNull(jogar(this.a, 1, 1));
        // The same play is made again; the stub still answers color 4.
        jogar(this.a, 1, 1);
        jogar(this.b, 2, 2);
        jogar(this.a, 3, 3);
        this.conferir("|1 11100 01000 00001|1 01000 11100 00001");
        jogar(this.b, 4, 4);
        jogar(this.a, 4, 4);
        jogar(this.b, 4, 4);
        // Winning returns this text to a, and b's reply to the forwarded move is captured in
        // recebido.
        assertEquals("Você venceu!", jogar(this.a, 5, 5));
        assertEquals("Você perdeu.", this.recebido);
        jogar(this.b, 1, 1);
        this.conferir("|0 11111 01020 00001|1 01020 11111 00001");
    }

    @Test
    public void ativacaoNegaAProximaCartaSoNaPartidaEmQueFoiJogada(){
        this.iniciar();
        when(this.a.interfaceGrafica.requisitarAtivacao()).thenReturn(true);
        when(this.a.interfaceGrafica.requisitarDescarteEfeito()).thenReturn(new Carta(1));
        // Activation is accepted and color 1 is named as the cost, with a holding colors 5 and 1.
        jogar(this.a, 5, 5, 1);
        assertEquals("Sua jogada foi negada.", jogar(this.b, 3, 3));
        this.conferir("|1 00000 00000 00101|0 00000 00000 00101");
        jogar(this.a, 5, 5, 1);
        when(this.b.interfaceGrafica.confirmarReinicio()).thenReturn(true);
        // b's confirmarReinicio is stubbed to true, and the mocked network starts a new match on
        // both boards.
        this.b.reiniciarPartida();
        jogar(this.b, 4, 4);
        // The expected string shows that after the restart a holds 4 cards and the graveyards are
        // empty.
        this.conferir("|4 00000 00010 00000|1 00010 00000 00000");
    }
}
