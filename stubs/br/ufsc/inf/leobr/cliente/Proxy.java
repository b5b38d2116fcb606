// Stand-in for the NetGames client library and its game server, which no registry serves: the
// first player to connect listens on one TCP port, again after each opponent leaves; the second joins.
package br.ufsc.inf.leobr.cliente;

import java.io.*;
import java.net.*;

public class Proxy{
    protected static Proxy instancia = new Proxy();
    protected OuvidorProxy ouvinte;
    protected ServerSocket servidor;
    protected Socket socket;
    protected ObjectOutputStream saida;

    public static Proxy getInstance(){
        return instancia;
    }

    public void addOuvinte(OuvidorProxy ouvinte){
        this.ouvinte = ouvinte;
    }

    public void conectar(String servidor, String nome) throws IOException{
        try{
            Socket socket = this.ligar(new Socket(servidor, 23456));
            new Thread(() -> this.receber(socket, null)).start();
        }catch(ConnectException ninguemEscuta){
            ServerSocket escuta = this.servidor = new ServerSocket(23456, 1, InetAddress.getByName(servidor));
            new Thread(() -> {
                try{
                    while(true){
                        this.receber(this.ligar(escuta.accept()), escuta);
                    }
                }catch(IOException fechado){
                }
            }).start();
        }
    }

    protected Socket ligar(Socket socket) throws IOException{
        this.saida = new ObjectOutputStream(socket.getOutputStream());
        return this.socket = socket;
    }

    // Reads the other side; tells the listener when it, not desconectar, ends.
    protected void receber(Socket socket, ServerSocket escuta){
        try{
            ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
            while(true){
                Object objeto = entrada.readObject();
                if(objeto instanceof Integer){
                    this.ouvinte.iniciarNovaPartida((Integer) objeto);
                }else{
                    this.ouvinte.receberJogada((Jogada) objeto);
                }
            }
        }catch(IOException | ClassNotFoundException fim){
            if(this.socket == socket){
                this.saida = null;
                if(escuta == null){
                    this.ouvinte.tratarConexaoPerdida();
                }else{
                    this.ouvinte.finalizarPartidaComErro("O oponente saiu.");
                }
            }
        }
    }

    public void desconectar(){
        Closeable[] conexoes = {this.servidor, this.socket};
        this.servidor = null;
        this.socket = null;
        this.saida = null;
        try{
            for(Closeable conexao : conexoes){
                if(conexao != null){
                    conexao.close();
                }
            }
        }catch(IOException jaFechada){
        }
    }

    public void iniciarPartida(Integer numeroJogadores){
        if(this.saida == null){
            this.ouvinte.tratarPartidaNaoIniciada("Não há oponente conectado.");
            return;
        }
        this.enviar(2);
        this.ouvinte.iniciarNovaPartida(1);
    }

    public void reiniciarPartida(){
        this.iniciarPartida(2);
    }

    public void enviaJogada(Jogada jogada){
        this.enviar(jogada);
    }

    // A failed write also ends the reading.
    protected void enviar(Object objeto){
        try{
            this.saida.writeObject(objeto);
            this.saida.flush();
        }catch(IOException perdida){
        }
    }
}
