/*
 * Orders clients by their code strings, ignoring letter case, for sorting lists of Client.
 */
package br.com.syrivel.svmobileapp.client.comparator;

import br.com.syrivel.svmobileapp.client.Client;

import java.util.Comparator;

public class CnpjComparator implements Comparator<Client> {

    @Override
    public int compare(Client c1, Client c2) {
        return c1.getCod().compareToIgnoreCase(c2.getCod());
    }

}
