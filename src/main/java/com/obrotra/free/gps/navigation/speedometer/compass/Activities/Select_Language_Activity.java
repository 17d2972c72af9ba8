package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import androidx.appcompat.app.AppCompatActivity;

public class Select_Language_Activity extends AppCompatActivity {
}
