// Stand-in for the platform's sign-in service: a plain screen that signs in the typed user name.
package signin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldania.priritor.utils.RecorderConfigHolder;

public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText nameEdit = new EditText(this);
        nameEdit.setHint("user name");
        Button signInButton = new Button(this);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString().trim();
                // an empty name signs nobody in
                if (name.length() > 0) {
                    RecorderConfigHolder.getInstance().signIn(name);
                }
                finish();
            }
        });
        root.addView(nameEdit);
        root.addView(signInButton);
        setContentView(root);
    }
}
