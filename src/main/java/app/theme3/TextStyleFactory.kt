package app.theme3

/**
 * Builds a new Colors on each call by setting slot N from AppColors.colorN() for every N from 1 to
 * 163, then sets the dark flag to false. Callers therefore never share an instance, and changing
 * one result leaves others untouched.
 */
fun createDefaultTextStyle(): Colors {
    // Starts from a blank Colors. Any slot that no setter below reaches keeps whatever Colors()
    // begins with. A slot added to Colors needs a matching line here and in
    // createDefaultTextStyleAlt, or the two results will hold that default.
    val outColors = Colors()

    // AppColors is read through functions, so each colorN() runs once per call of this builder.
    // Nothing here caches the results between calls.
    val aC = AppColors
    // The number in the setter name and in the accessor name must match. Both lists run in the
    // same ascending order, so a shifted or skipped index shows up as a mismatch on that line.
    outColors.setColor1(aC.color1())
    outColors.setColor2(aC.color2())
    outColors.setColor3(aC.color3())
    outColors.setColor4(aC.color4())
    outColors.setColor5(aC.color5())
    outColors.setColor6(aC.color6())
    outColors.setColor7(aC.color7())
    outColors.setColor8(aC.color8())
    outColors.setColor9(aC.color9())

    outColors.setColor10(aC.color10())
    outColors.setColor11(aC.color11())
    outColors.setColor12(aC.color12())
    outColors.setColor13(aC.color13())
    outColors.setColor14(aC.color14())

    outColors.setColor15(aC.color15())
    outColors.setColor16(aC.color16())
    outColors.setColor17(aC.color17())
    outColors.setColor18(aC.color18())
    outColors.setColor19(aC.color19())

    outColors.setColor20(aC.color20())
    outColors.setColor21(aC.color21())
    outColors.setColor22(aC.color22())
    outColors.setColor23(aC.color23())
    outColors.setColor24(aC.color24())

    outColors.setColor25(aC.color25())
    outColors.setColor26(aC.color26())
    outColors.setColor27(aC.color27())
    outColors.setColor28(aC.color28())
    outColors.setColor29(aC.color29())

    outColors.setColor30(aC.color30())
    outColors.setColor31(aC.color31())
    outColors.setColor32(aC.color32())
    outColors.setColor33(aC.color33())
    outColors.setColor34(aC.color34())

    outColors.setColor35(aC.color35())
    outColors.setColor36(aC.color36())
    outColors.setColor37(aC.color37())
    outColors.setColor38(aC.color38())
    outColors.setColor39(aC.color39())

    outColors.setColor40(aC.color40())
    outColors.setColor41(aC.color41())
    outColors.setColor42(aC.color42())
    outColors.setColor43(aC.color43())
    outColors.setColor44(aC.color44())

    outColors.setColor45(aC.color45())
    outColors.setColor46(aC.color46())
    outColors.setColor47(aC.color47())
    outColors.setColor48(aC.color48())
    outColors.setColor49(aC.color49())

    outColors.setColor50(aC.color50())
    outColors.setColor51(aC.color51())
    outColors.setColor52(aC.color52())
    outColors.setColor53(aC.color53())
    outColors.setColor54(aC.color54())

    outColors.setColor55(aC.color55())
    outColors.setColor56(aC.color56())
    outColors.setColor57(aC.color57())
    outColors.setColor58(aC.color58())
    outColors.setColor59(aC.color59())

    outColors.setColor60(aC.color60())
    outColors.setColor61(aC.color61())
    outColors.setColor62(aC.color62())
    outColors.setColor63(aC.color63())
    outColors.setColor64(aC.color64())

    outColors.setColor65(aC.color65())
    outColors.setColor66(aC.color66())
    outColors.setColor67(aC.color67())
    outColors.setColor68(aC.color68())
    outColors.setColor69(aC.color69())

    outColors.setColor70(aC.color70())
    outColors.setColor71(aC.color71())
    outColors.setColor72(aC.color72())
    outColors.setColor73(aC.color73())
    outColors.setColor74(aC.color74())

    outColors.setColor75(aC.color75())
    outColors.setColor76(aC.color76())
    outColors.setColor77(aC.color77())
    outColors.setColor78(aC.color78())
    outColors.setColor79(aC.color79())

    outColors.setColor80(aC.color80())
    outColors.setColor81(aC.color81())
    outColors.setColor82(aC.color82())
    outColors.setColor83(aC.color83())
    outColors.setColor84(aC.color84())

    outColors.setColor85(aC.color85())
    outColors.setColor86(aC.color86())
    outColors.setColor87(aC.color87())
    outColors.setColor88(aC.color88())
    outColors.setColor89(aC.color89())

    outColors.setColor90(aC.color90())
    outColors.setColor91(aC.color91())
    outColors.setColor92(aC.color92())
    outColors.setColor93(aC.color93())
    outColors.setColor94(aC.color94())

    outColors.setColor95(aC.color95())
    outColors.setColor96(aC.color96())
    outColors.setColor97(aC.color97())
    outColors.setColor98(aC.color98())
    outColors.setColor99(aC.color99())

    outColors.setColor100(aC.color100())
    outColors.setColor101(aC.color101())
    outColors.setColor102(aC.color102())
    outColors.setColor103(aC.color103())
    outColors.setColor104(aC.color104())

    outColors.setColor105(aC.color105())
    outColors.setColor106(aC.color106())
    outColors.setColor107(aC.color107())
    outColors.setColor108(aC.color108())
    outColors.setColor109(aC.color109())

    outColors.setColor110(aC.color110())
    outColors.setColor111(aC.color111())
    outColors.setColor112(aC.color112())
    outColors.setColor113(aC.color113())
    outColors.setColor114(aC.color114())

    outColors.setColor115(aC.color115())
    outColors.setColor116(aC.color116())
    outColors.setColor117(aC.color117())
    outColors.setColor118(aC.color118())
    outColors.setColor119(aC.color119())

    outColors.setColor120(aC.color120())
    outColors.setColor121(aC.color121())
    outColors.setColor122(aC.color122())
    outColors.setColor123(aC.color123())
    outColors.setColor124(aC.color124())

    outColors.setColor125(aC.color125())
    outColors.setColor126(aC.color126())
    outColors.setColor127(aC.color127())
    outColors.setColor128(aC.color128())
    outColors.setColor129(aC.color129())

    outColors.setColor130(aC.color130())
    outColors.setColor131(aC.color131())
    outColors.setColor132(aC.color132())
    outColors.setColor133(aC.color133())
    outColors.setColor134(aC.color134())

    outColors.setColor135(aC.color135())
    outColors.setColor136(aC.color136())
    outColors.setColor137(aC.color137())
    outColors.setColor138(aC.color138())
    outColors.setColor139(aC.color139())

    outColors.setColor140(aC.color140())
    outColors.setColor141(aC.color141())
    outColors.setColor142(aC.color142())
    outColors.setColor143(aC.color143())
    outColors.setColor144(aC.color144())

    outColors.setColor145(aC.color145())
    outColors.setColor146(aC.color146())
    outColors.setColor147(aC.color147())
    outColors.setColor148(aC.color148())
    outColors.setColor149(aC.color149())

    outColors.setColor150(aC.color150())
    outColors.setColor151(aC.color151())
    outColors.setColor152(aC.color152())
    outColors.setColor153(aC.color153())
    outColors.setColor154(aC.color154())

    outColors.setColor155(aC.color155())
    outColors.setColor156(aC.color156())
    outColors.setColor157(aC.color157())
    outColors.setColor158(aC.color158())
    outColors.setColor159(aC.color159())

    outColors.setColor160(aC.color160())
    outColors.setColor161(aC.color161())
    outColors.setColor162(aC.color162())
    // 163 is the last slot set. createDefaultTextStyleAlt stops at the same index.
    outColors.setColor163(aC.color163())

    // Set only after all color slots are filled. This builder passes false; the ColorPalette
    // builder below passes true. The flag is the only setting apart from the color source that
    // separates the two results.
    outColors.setDarkTheme(false)

    return outColors
}

/**
 * Uses the same slot-for-slot mapping as createDefaultTextStyle, but reads swatchN properties from
 * ColorPalette and sets the dark flag to true. Keep both functions in step. If a slot is set in
 * only one of them, the other result keeps the Colors() default for that slot.
 */
fun createDefaultTextStyleAlt(): Colors {
    val outColors = Colors()

    // ColorPalette exposes its swatches as properties rather than functions, so no call is made
    // per slot.
    val aC = ColorPalette
    // As above, slot N takes swatchN. The indices on the two sides of each line must agree.
    outColors.setColor1(aC.swatch1)
    outColors.setColor2(aC.swatch2)
    outColors.setColor3(aC.swatch3)
    outColors.setColor4(aC.swatch4)
    outColors.setColor5(aC.swatch5)
    outColors.setColor6(aC.swatch6)
    outColors.setColor7(aC.swatch7)
    outColors.setColor8(aC.swatch8)
    outColors.setColor9(aC.swatch9)

    outColors.setColor10(aC.swatch10)
    outColors.setColor11(aC.swatch11)
    outColors.setColor12(aC.swatch12)
    outColors.setColor13(aC.swatch13)
    outColors.setColor14(aC.swatch14)

    outColors.setColor15(aC.swatch15)
    outColors.setColor16(aC.swatch16)
    outColors.setColor17(aC.swatch17)
    outColors.setColor18(aC.swatch18)
    outColors.setColor19(aC.swatch19)

    outColors.setColor20(aC.swatch20)
    outColors.setColor21(aC.swatch21)
    outColors.setColor22(aC.swatch22)
    outColors.setColor23(aC.swatch23)
    outColors.setColor24(aC.swatch24)

    outColors.setColor25(aC.swatch25)
    outColors.setColor26(aC.swatch26)
    outColors.setColor27(aC.swatch27)
    outColors.setColor28(aC.swatch28)
    outColors.setColor29(aC.swatch29)

    outColors.setColor30(aC.swatch30)
    outColors.setColor31(aC.swatch31)
    outColors.setColor32(aC.swatch32)
    outColors.setColor33(aC.swatch33)
    outColors.setColor34(aC.swatch34)

    outColors.setColor35(aC.swatch35)
    outColors.setColor36(aC.swatch36)
    outColors.setColor37(aC.swatch37)
    outColors.setColor38(aC.swatch38)
    outColors.setColor39(aC.swatch39)

    outColors.setColor40(aC.swatch40)
    outColors.setColor41(aC.swatch41)
    outColors.setColor42(aC.swatch42)
    outColors.setColor43(aC.swatch43)
    outColors.setColor44(aC.swatch44)

    outColors.setColor45(aC.swatch45)
    outColors.setColor46(aC.swatch46)
    outColors.setColor47(aC.swatch47)
    outColors.setColor48(aC.swatch48)
    outColors.setColor49(aC.swatch49)

    outColors.setColor50(aC.swatch50)
    outColors.setColor51(aC.swatch51)
    outColors.setColor52(aC.swatch52)
    outColors.setColor53(aC.swatch53)
    outColors.setColor54(aC.swatch54)

    outColors.setColor55(aC.swatch55)
    outColors.setColor56(aC.swatch56)
    outColors.setColor57(aC.swatch57)
    outColors.setColor58(aC.swatch58)
    outColors.setColor59(aC.swatch59)

    outColors.setColor60(aC.swatch60)
    outColors.setColor61(aC.swatch61)
    outColors.setColor62(aC.swatch62)
    outColors.setColor63(aC.swatch63)
    outColors.setColor64(aC.swatch64)

    outColors.setColor65(aC.swatch65)
    outColors.setColor66(aC.swatch66)
    outColors.setColor67(aC.swatch67)
    outColors.setColor68(aC.swatch68)
    outColors.setColor69(aC.swatch69)

    outColors.setColor70(aC.swatch70)
    outColors.setColor71(aC.swatch71)
    outColors.setColor72(aC.swatch72)
    outColors.setColor73(aC.swatch73)
    outColors.setColor74(aC.swatch74)

    outColors.setColor75(aC.swatch75)
    outColors.setColor76(aC.swatch76)
    outColors.setColor77(aC.swatch77)
    outColors.setColor78(aC.swatch78)
    outColors.setColor79(aC.swatch79)

    outColors.setColor80(aC.swatch80)
    outColors.setColor81(aC.swatch81)
    outColors.setColor82(aC.swatch82)
    outColors.setColor83(aC.swatch83)
    outColors.setColor84(aC.swatch84)

    outColors.setColor85(aC.swatch85)
    outColors.setColor86(aC.swatch86)
    outColors.setColor87(aC.swatch87)
    outColors.setColor88(aC.swatch88)
    outColors.setColor89(aC.swatch89)

    outColors.setColor90(aC.swatch90)
    outColors.setColor91(aC.swatch91)
    outColors.setColor92(aC.swatch92)
    outColors.setColor93(aC.swatch93)
    outColors.setColor94(aC.swatch94)

    outColors.setColor95(aC.swatch95)
    outColors.setColor96(aC.swatch96)
    outColors.setColor97(aC.swatch97)
    outColors.setColor98(aC.swatch98)
    outColors.setColor99(aC.swatch99)

    outColors.setColor100(aC.swatch100)
    outColors.setColor101(aC.swatch101)
    outColors.setColor102(aC.swatch102)
    outColors.setColor103(aC.swatch103)
    outColors.setColor104(aC.swatch104)

    outColors.setColor105(aC.swatch105)
    outColors.setColor106(aC.swatch106)
    outColors.setColor107(aC.swatch107)
    outColors.setColor108(aC.swatch108)
    outColors.setColor109(aC.swatch109)

    outColors.setColor110(aC.swatch110)
    outColors.setColor111(aC.swatch111)
    outColors.setColor112(aC.swatch112)
    outColors.setColor113(aC.swatch113)
    outColors.setColor114(aC.swatch114)

    outColors.setColor115(aC.swatch115)
    outColors.setColor116(aC.swatch116)
    outColors.setColor117(aC.swatch117)
    outColors.setColor118(aC.swatch118)
    outColors.setColor119(aC.swatch119)

    outColors.setColor120(aC.swatch120)
    outColors.setColor121(aC.swatch121)
    outColors.setColor122(aC.swatch122)
    outColors.setColor123(aC.swatch123)
    outColors.setColor124(aC.swatch124)

    outColors.setColor125(aC.swatch125)
    outColors.setColor126(aC.swatch126)
    outColors.setColor127(aC.swatch127)
    outColors.setColor128(aC.swatch128)
    outColors.setColor129(aC.swatch129)

    outColors.setColor130(aC.swatch130)
    outColors.setColor131(aC.swatch131)
    outColors.setColor132(aC.swatch132)
    outColors.setColor133(aC.swatch133)
    outColors.setColor134(aC.swatch134)

    outColors.setColor135(aC.swatch135)
    outColors.setColor136(aC.swatch136)
    outColors.setColor137(aC.swatch137)
    outColors.setColor138(aC.swatch138)
    outColors.setColor139(aC.swatch139)

    outColors.setColor140(aC.swatch140)
    outColors.setColor141(aC.swatch141)
    outColors.setColor142(aC.swatch142)
    outColors.setColor143(aC.swatch143)
    outColors.setColor144(aC.swatch144)

    outColors.setColor145(aC.swatch145)
    outColors.setColor146(aC.swatch146)
    outColors.setColor147(aC.swatch147)
    outColors.setColor148(aC.swatch148)
    outColors.setColor149(aC.swatch149)

    outColors.setColor150(aC.swatch150)
    outColors.setColor151(aC.swatch151)
    outColors.setColor152(aC.swatch152)
    outColors.setColor153(aC.swatch153)
    outColors.setColor154(aC.swatch154)

    outColors.setColor155(aC.swatch155)
    outColors.setColor156(aC.swatch156)
    outColors.setColor157(aC.swatch157)
    outColors.setColor158(aC.swatch158)
    outColors.setColor159(aC.swatch159)

    outColors.setColor160(aC.swatch160)
    outColors.setColor161(aC.swatch161)
    outColors.setColor162(aC.swatch162)
    // Last slot, matching the 163 slots set by createDefaultTextStyle.
    outColors.setColor163(aC.swatch163)

    // This result is flagged dark, unlike createDefaultTextStyle, which passes false.
    outColors.setDarkTheme(true)
    return outColors

}
