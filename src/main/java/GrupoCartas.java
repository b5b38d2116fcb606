/*
 * Counts cards per color rather than keeping card objects, so removing any Carta of color c
 * decrements the count for c. removaCartaAleatoria draws a color with odds proportional to its
 * count.
 */
import java.util.Arrays;

public class GrupoCartas{
    // indexed by color, 1 to 5
    protected int[] quantidades = new int[6];

    public void adicioneCarta(Carta carta){
        if(carta != null){
            this.quantidades[carta.informeCor()]++;
        }
    }

    public void removaCarta(Carta carta){
        this.quantidades[carta.informeCor()]--;
    }

    public Carta removaCartaAleatoria(){
        // With counts 2, 0, 1 for colors 1 to 3, the sum is 3: a draw of 0 or 1 goes below zero at
        // color 1, and a draw of 2 reaches -1 at color 3. An empty group draws 0, never goes below
        // zero, and returns null.
        int sorteada = (int) (Math.random() * Arrays.stream(this.quantidades).sum());
        for(int cor = 1; cor <= 5; cor++){
            sorteada -= this.quantidades[cor];
            if(sorteada < 0){
                Carta carta = new Carta(cor);
                this.removaCarta(carta);
                return carta;
            }
        }
        return null;
    }

    public int informarQuantidade(int cor){
        return this.quantidades[cor];
    }

    public void limpar(){
        Arrays.fill(this.quantidades, 0);
    }
}
