/*
 * Abstract, memberless type that gathers Hilt's fragment component, the default fragment
 * view-model factory entry point and the app's fragment injector interfaces into one type. Since
 * all methods are inherited, a generated component of this type can be cast to whichever injector
 * a fragment needs. InjectableFragment casts its generated component to the headline package's
 * FragmentInjector and calls injectFragment with itself as a HeadlineFragment.
 */
package app.di;

import feature18.FragmentInjector27;
import feature18.FragmentInjector28;
import feature18.FragmentInjector29;
import feature18.FragmentInjector30;

import feature21.FragmentInjector46;

import feature24.FragmentInjector01;

import feature25.FragmentInjector02;

import feature26.FragmentInjector03;
import feature26.FragmentInjector04;
import feature26.FragmentInjector05;

import feature27.FragmentInjector06;

import feature28.FragmentInjector07;

import feature29.FragmentInjector08;

import feature30.FragmentInjector09;
import feature30.FragmentInjector10;
import feature30.FragmentInjector11;
import feature30.FragmentInjector12;
import feature30.FragmentInjector13;
import feature30.FragmentInjector14;

import feature31.FragmentInjector15;
import feature31.FragmentInjector16;

import feature32.FragmentInjector17;

import feature33.FragmentInjector18;

import feature34.FragmentInjector19;

import feature35.FragmentInjector20;
import feature35.FragmentInjector21;

import feature36.FragmentInjector22;

import feature37.FragmentInjector23;

import feature38.FragmentInjector24;

import feature39.FragmentInjector25;

import feature40.FragmentInjector26;

import feature41.FragmentInjector31;
import feature41.FragmentInjector32;
import feature41.FragmentInjector33;

import feature42.FragmentInjector34;

import feature43.FragmentInjector35;

import feature44.FragmentInjector36;

import feature45.FragmentInjector37;

import feature46.FragmentInjector38;

import feature47.FragmentInjector39;
import feature47.FragmentInjector40;
import feature47.FragmentInjector41;

import feature48.FragmentInjector42;

import feature49.FragmentInjector43;

import feature50.FragmentInjector44;

import feature51.FragmentInjector45;

import feature52.FragmentInjector47;
import feature52.FragmentInjector48;

import feature53.FragmentInjector49;
import feature53.FragmentInjector50;
import feature53.FragmentInjector51;
import feature53.FragmentInjector52;

import feature54.FragmentInjector53;

import feature55.FragmentInjector54;

import feature56.FragmentInjector55;

import feature57.FragmentInjector56;

import app.feature.headline.FragmentInjector;


import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * A cast of a component of this type is only guaranteed to succeed for the injector interfaces
 * listed here, so an injector that must be reachable this way has to be listed. The numbers do not
 * follow package order: 27 to 30 come from feature18, 46 from feature21, 31 to 33 from feature41,
 * and 47 and 48 from feature52. The imports, not the number, tell where each one lives, and the
 * unnumbered FragmentInjector is the headline one.
 */
public abstract class ViewModelComponent
        implements dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent,
        FragmentInjector01, FragmentInjector02, FragmentInjector,
        FragmentInjector03, FragmentInjector04, FragmentInjector05, FragmentInjector06, FragmentInjector07,
        FragmentInjector08, FragmentInjector09, FragmentInjector10, FragmentInjector11, FragmentInjector12,
        FragmentInjector13, FragmentInjector14, FragmentInjector15, FragmentInjector16, FragmentInjector17,
        FragmentInjector18, FragmentInjector19, FragmentInjector20, FragmentInjector21, FragmentInjector22,
        FragmentInjector23, FragmentInjector24, FragmentInjector25, FragmentInjector26, FragmentInjector27,
        FragmentInjector28, FragmentInjector29, FragmentInjector30, FragmentInjector31, FragmentInjector32,
        FragmentInjector33, FragmentInjector34, FragmentInjector35, FragmentInjector36, FragmentInjector37,
        FragmentInjector38, FragmentInjector39, FragmentInjector40, FragmentInjector41, FragmentInjector42,
        FragmentInjector43, FragmentInjector44, FragmentInjector45, FragmentInjector46, FragmentInjector47,
        FragmentInjector48, FragmentInjector49, FragmentInjector50, FragmentInjector51, FragmentInjector52,
        FragmentInjector53, FragmentInjector54, FragmentInjector55, FragmentInjector56 {
}
