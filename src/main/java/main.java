/*
 * Builds one invocation request, sends it through the client with placeholder keys, and prints the
 * raw response body.
 */
import com.galvatro.eapisdk.Eapiclient.Eapiclient;
import com.galvatro.eapisdk.Eapiclient.model.InterfaceInfoInvokeRequest;

public class main {
       public static void main(String[] args) {
           InterfaceInfoInvokeRequest requestParam = new InterfaceInfoInvokeRequest("{\"你充q币吗\"}",2L);
        Eapiclient eapiclient = new Eapiclient("YOUR_ACCESS_KEY",
                "YOUR_SECRET_KEY",
                requestParam);
            String result = eapiclient.simpleCall();
            System.out.println(result);


     }
}
