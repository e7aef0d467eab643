package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Single shared holder for the app palette. As a Kotlin object it is created the first time
 * ThemeColors is touched, and JVM class initialisation runs once. So every reader gets the same
 * palette instance, and the constructor arguments below are evaluated once per process, not per
 * recomposition. Changing a value here needs a rebuild; there is no runtime switch between
 * palettes in this object.
 */
object ThemeColors {
    val palette = AppColors(
        foam = FoamColors(
            primary = Foam,
            primary35 = Foam35,
            primary10 = Foam10,
            primary30BG2 = Foam30BG2,
            primary30 = Foam30,
            primary30BG = Foam30BG,
            primary50 = Foam50,
            primary55 = Foam55,
            primary5 = Foam5
        ),
        bahamaBlue = BahamaBlueColors(
            primary = BahamaBlue,
            secondary = BahamaBlueSecondary,
            tertiary = BahamaBlueTertiary,
            quaternary = BahamaBlueQuaternary,
            quinary = BahamaBlueQuinary,
            primary10 = BahamaBlue10,
            secondary10 = BahamaBlueSecondary10,
            tertiary10 = BahamaBlueTertiary10,
            primary5 = BahamaBlue5,
            secondary5 = BahamaBlueSecondary5,
            onPrimary50 = BahamaBlueOnPrimary50,
            onSecondary50 = BahamaBlueOnSecondary50,
            onTertiary50 = BahamaBlueOnTertiary50,
            onPrimary10 = BahamaBlueOnPrimary10,
            onSecondary10 = BahamaBlueOnSecondary10,
            onTertiary10 = BahamaBlueOnTertiary10,
            onQuaternary50 = BahamaBlueOnQuaternary50
        ),
        blueRoyal = BlueRoyalColors(
            primary = BlueRoyal,
            primary15 = BlueRoyal15
        ),
        regalBlue = RegalBlueColors(
            primary = RegalBlue,
            regal60 = RegalBlue25
        ),
        endeavour = EndeavourColors(
            primary = Endeavour,
            primary3 = Endeavour3,
            primary4 = Endeavour4,
            primary2 = Endeavour2,
            primary6 = Endeavour6,
            primary10 = Endeavour10,
            primary12 = Endeavour12,
            primary5 = Endeavour5
        ),
        lochmara = LochmaraColors(
            primary = Lochmara,
            primary35 = Lochmara35,
            primary25 = Lochmara25
        ),
        turbo = Turbo,
        turbo20 = Turbo20,
        cerulean = CeruleanColors(
            primary = Cerulean,
            primary2 = Cerulean2,
            primary10 = Cerulean10
        ),
        azureRadiance = AzureRadianceColors(
            primary = AzureRadiance,
            v1 = AzureRadianceV1,
            v2 = AzureRadianceV2
        ),
        outrageousOrange = OutrageousOrange,
        danube = DanubeColors(
            primary = Danube,
            primary20 = Danube20,
            primary15 = Danube15,
            primary10 = Danube10,
            primary5 = Danube5
        ),
        polar = PolarColors(
            primary = Polar,
            v1 = Polar25
        ),
        pinkSalmon = PinkSalmon,
        violetRed = VioletRed,
        cyclamen = Cyclamen,
        vidaLoca = VidaLocaColors(
            primary = VidaLoca,
            primary10 = VidaLoca10,
            primary5 = VidaLoca5,
            primary3 = VidaLoca3,
            primary2 = VidaLoca2
        ),
        lima = LimaColors(
            primary = Lima,
            v2 = LimaV2,
            v3 = LimaV3
        ),
        teaGreen = TeaGreenColors(
            primary = TeaGreen,
            v1 = TeaGreen35
        ),
        sidecar = SidecarColors(
            primary = Sidecar,
            v1 = Sidecar1,
            v2 = Sidecar5
        ),
        gallery = GalleryColors(
            primary = Gallery,
            primary10 = Gallery10,
            primary20 = Gallery20,
            primary30 = Gallery30,
            primary50 = Gallery50,
            onPrimary10 = GalleryOnPrimary10,
            onPrimary20 = GalleryOnPrimary20
        ),
        wildSand = WildSandColors(
            primary = WildSand,
            primary30 = WildSand30
        ),
        mercury = MercuryColors(
            onPrimary1 = MercuryOnPrimary1,
            onPrimary15 = MercuryOnPrimary15
        ),
        porcelain = PorcelainColors(
            primary = Porcelain,
            porcelain1 = Porcelain35
        ),
        doveGray = DoveGrayColors(
            primary = DoveGray,
            primary10 = DoveGray10,
            primary20 = DoveGray20,
            primary70 = DoveGray70,
            primary5 = DoveGray5,
            primary7 = DoveGray7,
            primary40 = DoveGray40,
            primary15 = DoveGray15,
            primary30 = DoveGray30,
            primary2 = DoveGray2,
            quaternary = DoveGrayQuaternary,
            secondary = DoveGraySecondary
        ),
        aluminium = Aluminium,
        athensGray = AthensGrayColors(
            primary = AthensGray,
            v1 = AthensGrayV1
        ),
        mineShaft = MineShaftColors(
            primary = MineShaft,
            primary12 = MineShaft12,
            primary25BG2 = MineShaft25BG2,
            primary20BG2 = MineShaft20BG2,
            primary15 = MineShaft15,
            primary10BG = MineShaft10BG,
            primary40BG2 = MineShaft40BG2,
            primary2 = MineShaft2,
            primary7 = MineShaft7,
            primary70BG = MineShaft70BG,
            primary35 = MineShaft35,
            quaternary6 = MineShaftQuaternary6,
            quaternary10 = MineShaftQuaternary10,
            quaternary35 = MineShaftQuaternary35
        ),
        alabaster = AlabasterColors(
            primary = Alabaster,
            primary20_2 = Alabaster20_2
        ),
        white = WhiteColors(
            primary12 = White12,
            primary30 = White30,
            primary70 = White70,
            primary7 = White7,
            primary90 = White90,
            primary10 = White10,
            primary2 = White2,
            primary40 = White40,
            primary20 = White20,
            primary15 = White15,
            primary10_2 = White10_2,
            primary20_2 = White20_2,
            primary5 = White5,
            quaternary5 = WhiteQuaternary5,
            quaternary60 = WhiteQuaternary60,
            quaternary12 = WhiteQuaternary12,
            primary10BG = White10BG,
            primary5BG = White5BG,
            primary3BG = White3BG,
            quinary = WhiteQuinary,
            onPrimary20 = WhiteOnPrimary20,
            onPrimary30 = WhiteOnPrimary30,
            onPrimary10BG2 = WhiteOnPrimary10BG2,
            onPrimary7 = WhiteOnPrimary7
        ),
        emeraldGreen = EmeraldGreen,
        muiColor = MuiColor,
        alizarinCrimson = AlizarinCrimsonColors(
            primary = AlizarinCrimson,
            primary7 = AlizarinCrimson7,
            primary10BG = AlizarinCrimson10BG,
            primary40BG2 = AlizarinCrimson40BG2,
            primary12 = AlizarinCrimson12
        ),
        crimson = Crimson,
        alto = AltoColors(
            primary = Alto,
            v1 = AltoV1,
            v2 = AltoV2,
            v3 = AltoV3,
            v4 = AltoV4,
            v5 = AltoV5,
            v6 = AltoV6,
            v7 = AltoV7,
            v8 = AltoV8,
            v9 = AltoV9,
            v10 = AltoV10
        ),
        dustyGray = DustyGrayColors(
            primary = DustyGray,
            primary1 = DustyGray1,
            primary7 = DustyGray7,
            primary4 = DustyGray4,
            primary2 = DustyGray2,
            primary3 = DustyGray3,
            primary10 = DustyGray10,
            primary3BG = DustyGray3BG,
            primary20BG2 = DustyGray20BG2,
            primary12 = DustyGray12,
            primary9 = DustyGray9
        ),
        atlantis = Atlantis,
        flamePea = FlamePea,
        iron = IronColors(
            primary = Iron,
            secondary = IronSecondary,
            tertiary = IronTertiary,
            primary10 = Iron10,
            primary40 = Iron40,
            primary50 = Iron50
        ),
        ironversal160 = BlackColors(
            primary50 = Black50,
            primary85 = Black85,
            primary75 = Black75,
            primary40BG = Black40BG,
            secondary25 = BlackSecondary25,
            tertiary25 = BlackTertiary25,
            primary25_2 = Black25_2,
            primary10BG2 = Black10BG2,
            secondary10 = BlackSecondary10,
            tertiary15 = BlackTertiary15,
            quaternary7 = BlackQuaternary7,
            tertiary10 = BlackTertiary10
        ),
        sunglow = SunglowColors(
            primary = Sunglow,
            v1 = Sunglow35,
            v2 = Sunglow10
        ),
        lightningYellow = LightningYellowColors(
            primary = LightningYellow,
            yellow1 = LightningYellow1,
            yellow2 = LightningYellow2,
            yellow3 = LightningYellow3,
            yellow4 = LightningYellow4
        ),
        malibu = Malibu,
        nileBlue = NileBlue,
        salomie = SalomieColors(
            primary = Salomie,
            v1 = Salomie25
        ),
        atomicTangerine = AtomicTangerine,
        saffron = SaffronColors(
            primary = Saffron,
            v1 = Saffron5
        ),
        yellowBlockquote = YellowBlockquoteColors(
            primary = YellowBlockquote,
            v2 = YellowBlockquoteV2
        ),
        botticelli = Botticelli,
        goldFusion = GoldFusion,
        matisse = Matisse,
        onaharu = Onaharu,
        pictonBlue = PictonBlueColors(
            primary = PictonBlue,
            v1 = PictonBlue5
        ),
        blizzardBlue = BlizzardBlueColors(
            primary = BlizzardBlue,
            primary45 = BlizzardBlue45,
            primary30 = BlizzardBlue30,
            primary35 = BlizzardBlue35
        ),
        denim = DenimColors(
            primary = Denim,
            primary50 = Denim50,
            primary25 = Denim25,
            primary80 = Denim80,
            quaternary = DenimQuaternary
        ),
        orient = OrientColors(
            primary = Orient,
            primary20 = Orient20,
            primary10 = Orient10
        ),
        supernova = SupernovaColors(
            primary = Supernova,
            v1 = Supernova5
        ),
        silver = SilverColors(
            primary = Silver,
            silver0 = Silver45,
            silver6 = Silver7,
            silver13 = Silver5,
            silver19 = Silver45BG,
            silver31 = Silver20BG,
            v1 = Silver11,
            v2 = Silver25_2,
            v3 = Silver10_2,
            v4 = Silver20_2,
            silver0V1 = Silver3,
            silver6V1 = Silver15,
            silver13V1 = Silver10BG,
            silver19V1 = Silver30_2,
            silver31V1 = Silver12_2,
            silver0V2 = Silver30BG2
        ),
        bombay = Bombay,
        crystalBall = CrystalBall,
        solitude = SolitudeColors(
            primary = Solitude,
            v1 = Solitude3,
            v2 = Solitude10,
            v3 = Solitude30,
            v4 = Solitude60,
            v5 = Solitude4,
            v6 = Solitude70,
            v7 = Solitude25,
            v8 = Solitude75
        ),
        otherSemantic = OtherSemanticColors(
            ebonyClay = EbonyClay,
            tara = Tara,
            mySin = MySin,
            nightshadz = Nightshadz,
            oldBurgundy = OldBurgundy,
            pinkFlare = PinkFlare,
            fringyFlower = FringyFlower,
            skyDiving = SkyDiving,
            jimJam = JimJam,
            crimsonRed = CrimsonRed,
            kidnapper = Kidnapper,
            watusi = Watusi,
            aeroBlue = AeroBlue,
            cornflower = Cornflower,
            flesh = Flesh,
            galliano = Galliano,
            spring = Spring,
            headerBar = HeaderBar,
            airForceBlue = AirForceBlue,
            appleGreen = AppleGreen,
            surface = Surface,
            yellow2BG = Yellow2BG,
            paleRose = PaleRose,
            shamrockSider = ShamrockSider,
            lightGray = Color(0xFFEEEEEE),
            roseWhite = RoseWhite,
            plumGrape = PlumGrape,
            floralWhite = FloralWhite,
            gray = Color(0xFF999999),
            softLavender = SoftLavender,
            almostColors = AlmostColor,
            veryColor = VeryColor,
            gray2 = Color(0xFF999999)
        ),
        text = TextColors(
            primary = Color(0xFF333333),
            errorV2 = Color(0xFF333333),
            error = Color(0xFFAE0909),
            successV2 = Color(0xFF333333),
            success = Color(0xFF1A5D06),
            info = Color(0xFF333333),
            primaryButton = Color(0xFFFFFFFF),
            v2 = Color(0xFF333333),
            v3 = Color(0xFF666666),
            v11 = Color(0xFF999999),
            v12 = Color(0xFF999999),
            v13 = Color(0xFF999999)
        ),
        border = BorderColors(
            lightGray = Color(0xFFDDDDDD),
            extraLight = Color(0xFFDDDDDD),
            charcoalGray = Color(0xFF00559A),
            darkLightGray = Color(0xFFDDDDDD),
            lightPurple = Color(0xFFEEEEEE)
        ),
        toolbar = ToolbarColors(
            border = Color(0xFF00559A),
            background = Color(0xFFFFFFFF)
        ),
        button = ButtonColors(
            deepRed = Color(0xFFEEEEEE),
            kimberlyPurple = Color(0xFFEEEEEE),
            charcoalGray = Color(0xFF00559A),
            fight = Color(0xFFDDDDDD),
            paleSky = Color(0xFFEEEEEE)
        ),
        icon = IconColors(
            secondary = Color(0xFFF32013),
            fireyRed = Color(0xFFFFFFFF),
            warmWhite = Color(0xFFFFFFFF),
            primary = Color(0xFF333333)
        ),
        container = ContainerColors(
            burntOrange = Color(0xFFF4F4F4),
            warningOrange = Color(0xFFFFD6D6),
            pinkSpider = Color(0xFFEEFCD2),
            shellPink = Color(0xFFF4F4F4)
        ),
        shimmer = ShimmerColors(
            primary = Color(0xFFEEEEEE)
        ),
        chipBar = ChipBarColors(
            bareLavender = Color(0xFFE1F0FF),
            pureWhite = Color(0xFFFFFFFF),
            charcoalGray = Color(0xFF00559A),
            primary = Color(0xFF333333),
            eagle = Color(0xFF93C8FD),
            lightPurple = Color(0xFFDDDDDD)
        )
    )
}
