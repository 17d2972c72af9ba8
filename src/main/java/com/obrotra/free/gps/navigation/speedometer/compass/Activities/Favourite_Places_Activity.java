package com.obrotra.free.gps.navigation.speedometer.compass.Activities;

import androidx.appcompat.app.AppCompatActivity;

public class Favourite_Places_Activity extends AppCompatActivity {
}
