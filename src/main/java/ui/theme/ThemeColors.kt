/*
 * Builds the app's one fixed colour palette as a single AppColors value by filling each
 * colour-group holder with named colour constants and, mostly in the later groups, with inline
 * Color hex literals. The object ThemeColors keeps it in palette, so readers share one instance
 * rather than building their own. Some AppColors entries take a single Color, such as turbo,
 * outrageousOrange or crimson, while others take a holder with a primary colour and its variants.
 * Nothing here depends on call order, because the whole tree is built in one expression when
 * palette is initialised.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * As a Kotlin object, ThemeColors is created once, on first access, and palette is initialised at
 * that point, so every reference to ThemeColors.palette returns the same AppColors instance for
 * the life of the process. Because palette is a val it cannot be reassigned; a different palette
 * would have to be built separately, for example by calling copy on holders such as AltoColors or
 * LimaColors. For AltoColors, AthensGrayColors, AzureRadianceColors, LightningYellowColors,
 * LimaColors and YellowBlockquoteColors, every parameter is passed below, so none of their fields
 * keeps the Color.Unspecified default.
 */
object ThemeColors {
    /**
     * Field names and the constants given to them do not always line up, so read each field by its
     * own name: mineShaft75 receives MineShaft12, white87 receives White10BG, and otherSemantic
     * maps peachOrange to EbonyClay and warning to Kidnapper. Several fields share one literal.
     * For example, text.primary, errorV2, successV2, info and v2 are all Color(0xFF333333), and
     * border.primary, v1 and disabled are all Color(0xFFDDDDDD). These are separate literals, so
     * changing one shade means editing each of them. Each literal is a 0xAARRGGBB Long whose top
     * byte, FF, makes the colour fully opaque.
     */
    val palette = AppColors(
        foam = FoamColors(
            primary = Foam,
            v1 = Foam35,
            v2 = Foam10,
            v3 = Foam30BG2,
            v4 = Foam30,
            v5 = Foam30BG,
            v6 = Foam50,
            v7 = Foam55,
            v8 = Foam5
        ),
        bahamaBlue = BahamaBlueColors(
            primary = BahamaBlue,
            v1 = BahamaBlueSecondary,
            v2 = BahamaBlueTertiary,
            v3 = BahamaBlueQuaternary,
            v4 = BahamaBlueQuinary,
            v5 = BahamaBlue10,
            v6 = BahamaBlueSecondary10,
            v7 = BahamaBlueTertiary10,
            v8 = BahamaBlue5,
            v9 = BahamaBlueSecondary5,
            v10 = BahamaBlueOnPrimary50,
            v11 = BahamaBlueOnSecondary50,
            v12 = BahamaBlueOnTertiary50,
            v13 = BahamaBlueOnPrimary10,
            v14 = BahamaBlueOnSecondary10,
            v15 = BahamaBlueOnTertiary10,
            blue5 = BahamaBlueOnQuaternary50
        ),
        blueRoyal = BlueRoyalColors(
            royal60 = BlueRoyal,
            royal60Light = BlueRoyal15
        ),
        regalBlue = RegalBlueColors(
            primary = RegalBlue,
            regal60 = RegalBlue25
        ),
        endeavour = EndeavourColors(
            primary = Endeavour,
            v1 = Endeavour3,
            v2 = Endeavour4,
            v3 = Endeavour2,
            v4 = Endeavour6,
            v5 = Endeavour10,
            v6 = Endeavour12,
            v7 = Endeavour5
        ),
        lochmara = LochmaraColors(
            primary = Lochmara,
            v1 = Lochmara35,
            v2 = Lochmara25
        ),
        turbo = Turbo,
        turbo20 = Turbo20,
        cerulean = CeruleanColors(
            primary = Cerulean,
            v1 = Cerulean2,
            v2 = Cerulean10
        ),
        azureRadiance = AzureRadianceColors(
            primary = AzureRadiance,
            v1 = AzureRadianceV1,
            v2 = AzureRadianceV2
        ),
        outrageousOrange = OutrageousOrange,
        danube = DanubeColors(
            primary = Danube,
            v1 = Danube20,
            v2 = Danube15,
            v3 = Danube10,
            v4 = Danube5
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
            v1 = VidaLoca10,
            v2 = VidaLoca5,
            v3 = VidaLoca3,
            v1Light = VidaLoca2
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
            v1 = Gallery10,
            v2 = Gallery20,
            v3 = Gallery30,
            v4 = Gallery50,
            v5 = GalleryOnPrimary10,
            v6 = GalleryOnPrimary20
        ),
        wildSand = WildSandColors(
            primary = WildSand,
            v2 = WildSand30
        ),
        mercury = MercuryColors(
            primary = MercuryOnPrimary1,
            v1 = MercuryOnPrimary15
        ),
        porcelain = PorcelainColors(
            primary = Porcelain,
            porcelain1 = Porcelain35
        ),
        doveGray = DoveGrayColors(
            primary = DoveGray,
            v1 = DoveGray10,
            v2 = DoveGray20,
            v3 = DoveGray70,
            v4 = DoveGray5,
            v5 = DoveGray7,
            v6 = DoveGray40,
            v7 = DoveGray15,
            v8 = DoveGray30,
            v9 = DoveGray2,
            v10 = DoveGrayQuaternary,
            v11 = DoveGraySecondary
        ),
        aluminium = Aluminium,
        athensGray = AthensGrayColors(
            primary = AthensGray,
            v1 = AthensGrayV1
        ),
        mineShaft = MineShaftColors(
            primary = MineShaft,
            mineShaft75 = MineShaft12,
            v1 = MineShaft25BG2,
            v2 = MineShaft20BG2,
            v3 = MineShaft15,
            v4 = MineShaft10BG,
            v5 = MineShaft40BG2,
            v6 = MineShaft2,
            v7 = MineShaft7,
            v8 = MineShaft70BG,
            v9 = MineShaft35,
            v10 = MineShaftQuaternary6,
            v11 = MineShaftQuaternary10,
            v12 = MineShaftQuaternary35
        ),
        alabaster = AlabasterColors(
            primary = Alabaster,
            v2 = Alabaster20_2
        ),
        white = WhiteColors(
            primary = White12,
            v1 = White30,
            v2 = White70,
            v3 = White7,
            v4 = White90,
            v5 = White10,
            v6 = White2,
            v7 = White40,
            v8 = White20,
            v9 = White15,
            v10 = White10_2,
            v11 = White20_2,
            v12 = White5,
            v13 = WhiteQuaternary5,
            v14 = WhiteQuaternary60,
            v15 = WhiteQuaternary12,
            white87 = White10BG,
            white60 = White5BG,
            white50 = White3BG,
            white50V2 = WhiteQuinary,
            white38 = WhiteOnPrimary20,
            white0 = WhiteOnPrimary30,
            white20 = WhiteOnPrimary10BG2,
            white12 = WhiteOnPrimary7
        ),
        emeraldGreen = EmeraldGreen,
        muiColor = MuiColor,
        alizarinCrimson = AlizarinCrimsonColors(
            primary = AlizarinCrimson,
            v1 = AlizarinCrimson7,
            v2 = AlizarinCrimson10BG,
            v3 = AlizarinCrimson40BG2,
            v4 = AlizarinCrimson12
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
            v1 = DustyGray1,
            v2 = DustyGray7,
            v3 = DustyGray4,
            v4 = DustyGray2,
            v5 = DustyGray3,
            v6 = DustyGray10,
            v7 = DustyGray3BG,
            v8 = DustyGray20BG2,
            v9 = DustyGray12,
            v10 = DustyGray9
        ),
        atlantis = Atlantis,
        flamePea = FlamePea,
        iron = IronColors(
            primary = Iron,
            v1 = IronSecondary,
            v2 = IronTertiary,
            v3 = Iron10,
            v4 = Iron40,
            v5 = Iron50
        ),
        ironversal160 = BlackColors(
            v1 = Black50,
            v2 = Black85,
            v3 = Black75,
            black87 = Black40BG,
            black45 = BlackSecondary25,
            black0V2 = BlackTertiary25,
            black50 = Black25_2,
            black50V2 = Black10BG2,
            black60 = BlackSecondary10,
            black60V1 = BlackTertiary15,
            black80V1 = BlackQuaternary7,
            black29 = BlackTertiary10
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
            v1 = BlizzardBlue45,
            v2 = BlizzardBlue30,
            v3 = BlizzardBlue35
        ),
        denim = DenimColors(
            primary = Denim,
            v1 = Denim50,
            v2 = Denim25,
            v3 = Denim80,
            v4 = DenimQuaternary
        ),
        orient = OrientColors(
            primary = Orient,
            v1 = Orient20,
            v2 = Orient10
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
            peachOrange = EbonyClay,
            fire = Tara,
            mandysPink = MySin,
            mandysPink50 = Nightshadz,
            sanFelix = OldBurgundy,
            cedarWoodFinish = PinkFlare,
            spindle = FringyFlower,
            tamarillo = SkyDiving,
            linkWater = JimJam,
            vividOrange = CrimsonRed,
            warning = Kidnapper,
            warningV2 = Watusi,
            flushOrange = AeroBlue,
            tango = Cornflower,
            scarlet = Flesh,
            transparent = Galliano,
            lemonChiffon = Spring,
            lumber = HeaderBar,
            lumberV2 = AirForceBlue,
            redDark = AppleGreen,
            redDarkV2 = Surface,
            bronzeDark = Yellow2BG,
            orangeLight = PaleRose,
            divider = ShamrockSider,
            dividerV2 = Color(0xFFEEEEEE),
            progressTrack = RoseWhite,
            textAds = PlumGrape,
            link = FloralWhite,
            dragHandle = Color(0xFF999999),
            yellow40 = SoftLavender,
            orange30 = AlmostColor,
            green30Secondary = VeryColor,
            disabled = Color(0xFF999999)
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
            primary = Color(0xFFDDDDDD),
            v1 = Color(0xFFDDDDDD),
            blueV1 = Color(0xFF00559A),
            disabled = Color(0xFFDDDDDD),
            disabledV2 = Color(0xFFEEEEEE)
        ),
        toolbar = ToolbarColors(
            blue = Color(0xFF00559A),
            white = Color(0xFFFFFFFF)
        ),
        button = ButtonColors(
            grey = Color(0xFFEEEEEE),
            disabled = Color(0xFFEEEEEE),
            aikoSubmitActive = Color(0xFF00559A),
            aikoSubmit = Color(0xFFDDDDDD),
            aikoScrollDown = Color(0xFFEEEEEE)
        ),
        icon = IconColors(
            errorRed = Color(0xFFF32013),
            aikoSubmitActive = Color(0xFFFFFFFF),
            aikoSubmit = Color(0xFFFFFFFF),
            aikoScrollDown = Color(0xFF333333)
        ),
        container = ContainerColors(
            aikoChatMine = Color(0xFFF4F4F4),
            snackBarError = Color(0xFFFFD6D6),
            snackBarSuccess = Color(0xFFEEFCD2),
            snackBarInfo = Color(0xFFF4F4F4)
        ),
        shimmer = ShimmerColors(
            primary = Color(0xFFEEEEEE)
        ),
        chipBar = ChipBarColors(
            aikoSelectedBg = Color(0xFFE1F0FF),
            aikoUnselectedBg = Color(0xFFFFFFFF),
            aikoSelectedText = Color(0xFF00559A),
            aikoUnselectedText = Color(0xFF333333),
            aikoSelectedBorder = Color(0xFF93C8FD),
            aikoUnselectedBorder = Color(0xFFDDDDDD)
        )
    )
}
