/*
 * Builds two complete Colors sets by writing one palette entry into each integer slot from 1 to
 * 163. The first function draws every entry from AppColors and sets isLight to false. The second
 * stores swatchN from ColorPalette in slot N and sets isLight to true. Both follow the same order:
 * call Colors(), fill every slot, set the flag, then return. Because both cover the same index
 * range, any slot filled in one result is also filled in the other, so an added slot belongs in
 * both functions.
 */
package app.theme3

/**
 * Produces the AppColors-backed set by making 163 setColor calls in ascending index order and then
 * setting isLight to false; nothing is read back, so the result depends only on the AppColors
 * members and on what setColor stores.
 */
fun createDefaultTextStyle(): Colors {
    // Every slot below is written into this one Colors() result, which the function returns
    // unchanged apart from those writes and the flag.
    val outColors = Colors()

    // Local alias, so each line names only the member; the member's value, not its name, decides
    // what is stored.
    val aC = AppColors
    // Indexing starts at 1, so this function never assigns slot 0; from here each line raises the
    // index by exactly one, with no gaps or repeats, ending at 163.
    outColors.setColor(1, aC.color1C1A17)
    outColors.setColor(2, aC.color3F3D39)
    outColors.setColor(3, aC.colorFDFDFB)
    outColors.setColor(4, aC.color2B2A28)
    outColors.setColor(5, aC.color3F3D39_2)
    outColors.setColor(6, aC.color59564F)
    outColors.setColor(7, aC.color2B2A28_2)
    outColors.setColor(8, aC.white)
    // Slots 8 and 9 take two separate members, white and white_2; the white stem recurs up to
    // white_19 at slot 160, and each suffixed member is read on its own.
    outColors.setColor(9, aC.white_2)

    // From slot 10 on, the lines come in blocks of five that start at a multiple of five, e.g.
    // this block fills 10 to 14; the first block, 1 to 9, holds nine lines.
    outColors.setColor(10, aC.color59564F_2)
    outColors.setColor(11, aC.colorF22B2A28)
    outColors.setColor(12, aC.colorD859564F)
    outColors.setColor(13, aC.colorF22B2A28_2)
    outColors.setColor(14, aC.color59564F_3)

    outColors.setColor(15, aC.color4C4843)
    outColors.setColor(16, aC.color8C867E)
    // colorF0ECE6 lands in slot 17, while colorF0ECE6_2 and colorF0ECE6_3 land in slots 50 and
    // 133, so one stem feeds several separate slots through distinct members.
    outColors.setColor(17, aC.colorF0ECE6)
    outColors.setColor(18, aC.colorE7E2DA)
    outColors.setColor(19, aC.colorF36805)

    outColors.setColor(20, aC.colorBEB7AC)
    outColors.setColor(21, aC.color3F3D39_3)
    outColors.setColor(22, aC.colorFF8000)
    outColors.setColor(23, aC.color33FFFFFF)
    outColors.setColor(24, aC.color14000000)

    // colorF36805 fills slot 19 and colorF36805_2 fills slot 25, again as two separate members.
    outColors.setColor(25, aC.colorF36805_2)
    outColors.setColor(26, aC.white_3)
    outColors.setColor(27, aC.color4C4843_2)
    outColors.setColor(28, aC.color2B2A28_3)
    outColors.setColor(29, aC.white_4)

    outColors.setColor(30, aC.color2B2A28_4)
    outColors.setColor(31, aC.colorBEB7AC_2)
    outColors.setColor(32, aC.colorD60E0A)
    outColors.setColor(33, aC.color8C000000)
    // transparentWhite fills slot 34; it is a different member from transparent and transparent_2,
    // which fill slots 129 and 159.
    outColors.setColor(34, aC.transparentWhite)

    outColors.setColor(35, aC.colorD60E0A_2)
    outColors.setColor(36, aC.colorFFDE33)
    outColors.setColor(37, aC.color68CA77)
    outColors.setColor(38, aC.color9EAEF0)
    outColors.setColor(39, aC.color1C1A17_2)

    outColors.setColor(40, aC.color5C0200)
    outColors.setColor(41, aC.color47121B)
    outColors.setColor(42, aC.color6B5A00)
    outColors.setColor(43, aC.color574A00)
    outColors.setColor(44, aC.color024C23)

    outColors.setColor(45, aC.color023D1C)
    outColors.setColor(46, aC.color1E2C6B)
    outColors.setColor(47, aC.color17214F)
    outColors.setColor(48, aC.color3147AD)
    outColors.setColor(49, aC.color2B7836)

    outColors.setColor(50, aC.colorF0ECE6_2)
    outColors.setColor(51, aC.colorCC0300)
    outColors.setColor(52, aC.colorA38900)
    outColors.setColor(53, aC.colorFF8000_2)
    outColors.setColor(54, aC.color944600)

    outColors.setColor(55, aC.color613105)
    outColors.setColor(56, aC.colorC1DADE)
    outColors.setColor(57, aC.color4C5657)
    outColors.setColor(58, aC.color2F3637)
    outColors.setColor(59, aC.colorF2A6B0)

    outColors.setColor(60, aC.color795358)
    outColors.setColor(61, aC.color4C3437)
    outColors.setColor(62, aC.colorF6C243)
    outColors.setColor(63, aC.color644F1C)
    outColors.setColor(64, aC.color443613)

    outColors.setColor(65, aC.color5B3D5B)
    outColors.setColor(66, aC.color322932)
    outColors.setColor(67, aC.color241E24)
    outColors.setColor(68, aC.colorF75E28)
    outColors.setColor(69, aC.color622B18)

    outColors.setColor(70, aC.colorE7CDA2)
    outColors.setColor(71, aC.color5A503F)
    outColors.setColor(72, aC.color3C352A)
    outColors.setColor(73, aC.color944600_2)
    outColors.setColor(74, aC.color6A787A)

    outColors.setColor(75, aC.color98696F)
    outColors.setColor(76, aC.color917228)
    outColors.setColor(77, aC.color81735B)
    outColors.setColor(78, aC.colorE5FFFFFF)
    outColors.setColor(79, aC.colorDBFFFFFF)

    // The colorFF8000 members occupy slots 22, 53, 80, 102, 110 and 118; to change one slot's
    // source, edit only the line that carries that index.
    outColors.setColor(80, aC.colorFF8000_3)
    outColors.setColor(81, aC.colorE5FFFFFF_2)
    outColors.setColor(82, aC.colorC1000000)
    outColors.setColor(83, aC.colorE5FFFFFF_3)
    outColors.setColor(84, aC.white_5)

    outColors.setColor(85, aC.colorCCFFFFFF)
    outColors.setColor(86, aC.colorE5FFFFFF_4)
    outColors.setColor(87, aC.colorC1000000_2)
    outColors.setColor(88, aC.colorFFBBBA)
    outColors.setColor(89, aC.colorE5FFFFFF_5)

    outColors.setColor(90, aC.colorC1000000_3)
    outColors.setColor(91, aC.colorC1000000_4)
    outColors.setColor(92, aC.white_6)
    outColors.setColor(93, aC.colorCED7F8)
    outColors.setColor(94, aC.white_7)

    // color242E30 and its suffixed members occupy slots 95, 107, 114 and 117.
    outColors.setColor(95, aC.color242E30)
    outColors.setColor(96, aC.colorC58AF9)
    outColors.setColor(97, aC.color800080)
    outColors.setColor(98, aC.colorFFBBBA_2)
    outColors.setColor(99, aC.color8CFFFFFF)

    outColors.setColor(100, aC.colorB4E4BB)
    outColors.setColor(101, aC.color4CFFFFFF)
    outColors.setColor(102, aC.colorFF8000_4)
    outColors.setColor(103, aC.white_8)
    outColors.setColor(104, aC.colorD7D9DA)

    outColors.setColor(105, aC.white_9)
    outColors.setColor(106, aC.color3C4C4F)
    outColors.setColor(107, aC.color242E30_2)
    outColors.setColor(108, aC.color8C999B)
    outColors.setColor(109, aC.color8C999B_2)

    outColors.setColor(110, aC.colorFF8000_5)
    outColors.setColor(111, aC.colorFFBBBA_3)
    outColors.setColor(112, aC.colorB4E4BB_2)
    outColors.setColor(113, aC.white_10)
    outColors.setColor(114, aC.color242E30_3)

    outColors.setColor(115, aC.white_11)
    outColors.setColor(116, aC.white_12)
    outColors.setColor(117, aC.color242E30_4)
    outColors.setColor(118, aC.colorFF8000_6)
    outColors.setColor(119, aC.colorFFBBBA_4)

    outColors.setColor(120, aC.colorB7BDBE)
    outColors.setColor(121, aC.color14FFFFFF)
    outColors.setColor(122, aC.color0A000000)
    outColors.setColor(123, aC.color0A000000_2)
    outColors.setColor(124, aC.color14FFFFFF_2)

    outColors.setColor(125, aC.color33FFFFFF_2)
    outColors.setColor(126, aC.color1E000000)
    outColors.setColor(127, aC.color1E000000_2)
    outColors.setColor(128, aC.color33FFFFFF_3)
    outColors.setColor(129, aC.transparent)

    // black fills slot 130, and black_2 to black_5 fill slots 141, 142, 144 and 147.
    outColors.setColor(130, aC.black)
    outColors.setColor(131, aC.color9EAEF0_2)
    outColors.setColor(132, aC.color3F3D39_4)
    outColors.setColor(133, aC.colorF0ECE6_3)
    outColors.setColor(134, aC.color3F3D39_5)

    outColors.setColor(135, aC.color4C4843_3)
    outColors.setColor(136, aC.color2B2A28_5)
    outColors.setColor(137, aC.color4C4843_4)
    outColors.setColor(138, aC.color59564F_4)
    outColors.setColor(139, aC.color3F3D39_6)

    outColors.setColor(140, aC.white_13)
    outColors.setColor(141, aC.black_2)
    outColors.setColor(142, aC.black_3)
    outColors.setColor(143, aC.white_14)
    outColors.setColor(144, aC.black_4)

    // Slots 145 to 148 take color1877F2, white_15, black_5 and white_16 in turn; the order of
    // these four lines fixes which member ends up in which slot.
    outColors.setColor(145, aC.color1877F2)
    outColors.setColor(146, aC.white_15)
    outColors.setColor(147, aC.black_5)
    outColors.setColor(148, aC.white_16)
    outColors.setColor(149, aC.color131314)

    outColors.setColor(150, aC.colorE3E3E3)
    outColors.setColor(151, aC.colorE3E3E3_2)
    outColors.setColor(152, aC.colorE3E3E3_3)
    outColors.setColor(153, aC.white_17)
    outColors.setColor(154, aC.color131314_2)

    outColors.setColor(155, aC.color6A6C6B)
    outColors.setColor(156, aC.color747775)
    outColors.setColor(157, aC.color2F2F2F)
    outColors.setColor(158, aC.white_18)
    outColors.setColor(159, aC.transparent_2)

    outColors.setColor(160, aC.white_19)
    outColors.setColor(161, aC.color5E5E5E)
    outColors.setColor(162, aC.color8C8C8C)
    // Slot 163 is the last one assigned; a new entry would take 164, and createDefaultTextStyleAlt
    // would need the same index to keep both sets aligned.
    outColors.setColor(163, aC.color00485C)

    // The flag is assigned once, only after every slot is filled, and is false for this set;
    // createDefaultTextStyleAlt sets it to true.
    outColors.isLight = false

    // Returns the same object that was filled; no copy is made here.
    return outColors
}

/**
 * Builds the ColorPalette-backed counterpart: each call stores swatchN in slot N for every N from
 * 1 to 163, so the index and the swatch number always match.
 */
fun createDefaultTextStyleAlt(): Colors {
    val outColors = Colors()

    // Alias to ColorPalette, read 163 times below, one member per slot.
    val aC = ColorPalette
    // As in the first function, slot 0 is left untouched, and the sequence climbs by one per line
    // without gaps.
    outColors.setColor(1, aC.swatch1)
    outColors.setColor(2, aC.swatch2)
    outColors.setColor(3, aC.swatch3)
    outColors.setColor(4, aC.swatch4)
    outColors.setColor(5, aC.swatch5)
    outColors.setColor(6, aC.swatch6)
    outColors.setColor(7, aC.swatch7)
    outColors.setColor(8, aC.swatch8)
    outColors.setColor(9, aC.swatch9)

    outColors.setColor(10, aC.swatch10)
    outColors.setColor(11, aC.swatch11)
    outColors.setColor(12, aC.swatch12)
    outColors.setColor(13, aC.swatch13)
    outColors.setColor(14, aC.swatch14)

    outColors.setColor(15, aC.swatch15)
    outColors.setColor(16, aC.swatch16)
    outColors.setColor(17, aC.swatch17)
    outColors.setColor(18, aC.swatch18)
    outColors.setColor(19, aC.swatch19)

    outColors.setColor(20, aC.swatch20)
    outColors.setColor(21, aC.swatch21)
    outColors.setColor(22, aC.swatch22)
    outColors.setColor(23, aC.swatch23)
    outColors.setColor(24, aC.swatch24)

    outColors.setColor(25, aC.swatch25)
    outColors.setColor(26, aC.swatch26)
    outColors.setColor(27, aC.swatch27)
    outColors.setColor(28, aC.swatch28)
    outColors.setColor(29, aC.swatch29)

    outColors.setColor(30, aC.swatch30)
    outColors.setColor(31, aC.swatch31)
    outColors.setColor(32, aC.swatch32)
    outColors.setColor(33, aC.swatch33)
    outColors.setColor(34, aC.swatch34)

    outColors.setColor(35, aC.swatch35)
    outColors.setColor(36, aC.swatch36)
    outColors.setColor(37, aC.swatch37)
    outColors.setColor(38, aC.swatch38)
    outColors.setColor(39, aC.swatch39)

    outColors.setColor(40, aC.swatch40)
    outColors.setColor(41, aC.swatch41)
    outColors.setColor(42, aC.swatch42)
    outColors.setColor(43, aC.swatch43)
    outColors.setColor(44, aC.swatch44)

    outColors.setColor(45, aC.swatch45)
    outColors.setColor(46, aC.swatch46)
    outColors.setColor(47, aC.swatch47)
    outColors.setColor(48, aC.swatch48)
    outColors.setColor(49, aC.swatch49)

    // Example pairing: slot 50 gets swatch50 here and colorF0ECE6_2 in createDefaultTextStyle, so
    // the two results fill the same indices even though their sources differ.
    outColors.setColor(50, aC.swatch50)
    outColors.setColor(51, aC.swatch51)
    outColors.setColor(52, aC.swatch52)
    outColors.setColor(53, aC.swatch53)
    outColors.setColor(54, aC.swatch54)

    outColors.setColor(55, aC.swatch55)
    outColors.setColor(56, aC.swatch56)
    outColors.setColor(57, aC.swatch57)
    outColors.setColor(58, aC.swatch58)
    outColors.setColor(59, aC.swatch59)

    outColors.setColor(60, aC.swatch60)
    outColors.setColor(61, aC.swatch61)
    outColors.setColor(62, aC.swatch62)
    outColors.setColor(63, aC.swatch63)
    outColors.setColor(64, aC.swatch64)

    outColors.setColor(65, aC.swatch65)
    outColors.setColor(66, aC.swatch66)
    outColors.setColor(67, aC.swatch67)
    outColors.setColor(68, aC.swatch68)
    outColors.setColor(69, aC.swatch69)

    outColors.setColor(70, aC.swatch70)
    outColors.setColor(71, aC.swatch71)
    outColors.setColor(72, aC.swatch72)
    outColors.setColor(73, aC.swatch73)
    outColors.setColor(74, aC.swatch74)

    outColors.setColor(75, aC.swatch75)
    outColors.setColor(76, aC.swatch76)
    outColors.setColor(77, aC.swatch77)
    outColors.setColor(78, aC.swatch78)
    outColors.setColor(79, aC.swatch79)

    outColors.setColor(80, aC.swatch80)
    outColors.setColor(81, aC.swatch81)
    outColors.setColor(82, aC.swatch82)
    outColors.setColor(83, aC.swatch83)
    outColors.setColor(84, aC.swatch84)

    outColors.setColor(85, aC.swatch85)
    outColors.setColor(86, aC.swatch86)
    outColors.setColor(87, aC.swatch87)
    outColors.setColor(88, aC.swatch88)
    outColors.setColor(89, aC.swatch89)

    outColors.setColor(90, aC.swatch90)
    outColors.setColor(91, aC.swatch91)
    outColors.setColor(92, aC.swatch92)
    outColors.setColor(93, aC.swatch93)
    outColors.setColor(94, aC.swatch94)

    outColors.setColor(95, aC.swatch95)
    outColors.setColor(96, aC.swatch96)
    outColors.setColor(97, aC.swatch97)
    outColors.setColor(98, aC.swatch98)
    outColors.setColor(99, aC.swatch99)

    // The block boundaries mirror the first function exactly, so slot 100 starts a block in both
    // functions.
    outColors.setColor(100, aC.swatch100)
    outColors.setColor(101, aC.swatch101)
    outColors.setColor(102, aC.swatch102)
    outColors.setColor(103, aC.swatch103)
    outColors.setColor(104, aC.swatch104)

    outColors.setColor(105, aC.swatch105)
    outColors.setColor(106, aC.swatch106)
    outColors.setColor(107, aC.swatch107)
    outColors.setColor(108, aC.swatch108)
    outColors.setColor(109, aC.swatch109)

    outColors.setColor(110, aC.swatch110)
    outColors.setColor(111, aC.swatch111)
    outColors.setColor(112, aC.swatch112)
    outColors.setColor(113, aC.swatch113)
    outColors.setColor(114, aC.swatch114)

    outColors.setColor(115, aC.swatch115)
    outColors.setColor(116, aC.swatch116)
    outColors.setColor(117, aC.swatch117)
    outColors.setColor(118, aC.swatch118)
    outColors.setColor(119, aC.swatch119)

    outColors.setColor(120, aC.swatch120)
    outColors.setColor(121, aC.swatch121)
    outColors.setColor(122, aC.swatch122)
    outColors.setColor(123, aC.swatch123)
    outColors.setColor(124, aC.swatch124)

    outColors.setColor(125, aC.swatch125)
    outColors.setColor(126, aC.swatch126)
    outColors.setColor(127, aC.swatch127)
    outColors.setColor(128, aC.swatch128)
    outColors.setColor(129, aC.swatch129)

    // A Colors from this builder holds swatch130 at slot 130, where the AppColors-backed set holds
    // black.
    outColors.setColor(130, aC.swatch130)
    outColors.setColor(131, aC.swatch131)
    outColors.setColor(132, aC.swatch132)
    outColors.setColor(133, aC.swatch133)
    outColors.setColor(134, aC.swatch134)

    outColors.setColor(135, aC.swatch135)
    outColors.setColor(136, aC.swatch136)
    outColors.setColor(137, aC.swatch137)
    outColors.setColor(138, aC.swatch138)
    outColors.setColor(139, aC.swatch139)

    outColors.setColor(140, aC.swatch140)
    outColors.setColor(141, aC.swatch141)
    outColors.setColor(142, aC.swatch142)
    outColors.setColor(143, aC.swatch143)
    outColors.setColor(144, aC.swatch144)

    outColors.setColor(145, aC.swatch145)
    outColors.setColor(146, aC.swatch146)
    outColors.setColor(147, aC.swatch147)
    outColors.setColor(148, aC.swatch148)
    outColors.setColor(149, aC.swatch149)

    outColors.setColor(150, aC.swatch150)
    outColors.setColor(151, aC.swatch151)
    outColors.setColor(152, aC.swatch152)
    outColors.setColor(153, aC.swatch153)
    outColors.setColor(154, aC.swatch154)

    outColors.setColor(155, aC.swatch155)
    outColors.setColor(156, aC.swatch156)
    outColors.setColor(157, aC.swatch157)
    outColors.setColor(158, aC.swatch158)
    outColors.setColor(159, aC.swatch159)

    outColors.setColor(160, aC.swatch160)
    outColors.setColor(161, aC.swatch161)
    outColors.setColor(162, aC.swatch162)
    // Final slot, 163, matching the last index set by createDefaultTextStyle.
    outColors.setColor(163, aC.swatch163)

    // Set only after all 163 slots are written; true here, the opposite of the AppColors set.
    outColors.isLight = true
    // Returns the filled instance directly.
    return outColors

}
