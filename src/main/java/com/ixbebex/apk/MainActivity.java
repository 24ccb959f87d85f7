/*
 * Declares an activity with no code of its own; all its behavior is inherited.
 */
package com.ixbebex.apk;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
