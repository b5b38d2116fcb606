// Stand-in for the NetGames client library: what the Proxy tells its listener.
package br.ufsc.inf.leobr.cliente;

public interface OuvidorProxy{
    void iniciarNovaPartida(Integer posicao);
    void receberJogada(Jogada jogada);
    void finalizarPartidaComErro(String mensagem);
    void tratarConexaoPerdida();
    void tratarPartidaNaoIniciada(String mensagem);
}
