// Stand-in for the NetGames client library: a move sent to the other player.
package br.ufsc.inf.leobr.cliente;

public interface Jogada extends java.io.Serializable{
}
