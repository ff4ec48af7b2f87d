/**
 * Gives each game resource a numeric id by handing ResourceRegistry a path under one root folder:
 * texture folders go through registerResource, sky figures through registerFigure, and models
 * through registerDrawable or registerDrawableFull. The ids are what other code uses to name a
 * model. For example, DesertTrackData's modelIds 3102 and 3101 and RiverTrackData's 2002 and 2001
 * are terrain module ids registered here. All the work happens in one static method, and the class
 * keeps no state of its own.
 */
public final class AssetPaths {

	/**
	 * Each path is rootFolder joined to a relative path that has no file extension. The calls are
	 * not made in id order, so an id's position in this method says nothing about its value.
	 */
	public static void registerAssets () {
		// folder structure
		final String rootFolder = "/contentTankRaid/v3/";

		// images
		ResourceRegistry.registerResource(0, 	rootFolder + "tex/architecture");
		// The texture ids are 0 to 3, but they are registered in the order 0, 2, 3, 1.
		ResourceRegistry.registerResource(2,	rootFolder + "tex/vehicles");
		ResourceRegistry.registerResource(3,	rootFolder + "tex/powerups");
		// The skymap takes id 1 although it is registered after ids 2 and 3.
		ResourceRegistry.registerResource(1, 	rootFolder + "tex/skymap");	

		// skyboxes
		ResourceRegistry.registerFigure(900, rootFolder + "3d/sky_beach", 1);
		// All three sky figures pass 1 as their last argument, and their ids run from 900 to 902.
		ResourceRegistry.registerFigure(901, rootFolder + "3d/sky_river", 1);
		ResourceRegistry.registerFigure(902, rootFolder + "3d/sky_desert", 1);

		// terrain
		ResourceRegistry.registerDrawable(1001, rootFolder + "3d/modules/b_straight_01a", 4096, 0);
		// Terrain ids are grouped by path prefix: b_ modules use 1xxx, r_ modules 2xxx and d_
		// modules 3xxx. An "a" module is registered with registerDrawable, and its "b" partner
		// with registerDrawableFull plus an extra last argument of 2. Every model entry in this
		// method passes 4096 as its third argument.
		ResourceRegistry.registerDrawableFull(1002, rootFolder + "3d/modules/b_straight_01b", 4096, 0, 2);
		// In each pair, the "a" module takes the odd id and the "b" module the next even one. For
		// example, b_straight_03a is 1005 and b_straight_03b is 1006. The four "a" modules are
		// registered before their "b" partners.
		ResourceRegistry.registerDrawable(1003, rootFolder + "3d/modules/reduced/b_straight_02a", 4096, 0);
		ResourceRegistry.registerDrawable(1005, rootFolder + "3d/modules/reduced/b_straight_03a", 4096, 0);
		ResourceRegistry.registerDrawable(1007, rootFolder + "3d/modules/reduced/b_straight_04a", 4096, 0);
		ResourceRegistry.registerDrawable(1009, rootFolder + "3d/modules/reduced/b_straight_05a", 4096, 0);
		ResourceRegistry.registerDrawableFull(1004, rootFolder + "3d/modules/reduced/b_straight_02b", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(1006, rootFolder + "3d/modules/reduced/b_straight_03b", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(1008, rootFolder + "3d/modules/reduced/b_straight_04b", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(1010, rootFolder + "3d/modules/reduced/b_straight_05b", 4096, 0, 2);

		// Curves take 11xx ids. Left is 1101/1102 and right is 1103/1104.
		ResourceRegistry.registerDrawable(1101, rootFolder + "3d/modules/b_curve_left_01a", 4096, 0);
		ResourceRegistry.registerDrawableFull(1102, rootFolder + "3d/modules/b_curve_left_01b", 4096, 0, 2);
		ResourceRegistry.registerDrawable(1103, rootFolder + "3d/modules/b_curve_right_01a", 4096, 0);
		ResourceRegistry.registerDrawableFull(1104, rootFolder + "3d/modules/b_curve_right_01b", 4096, 0, 2);

		// The b_ endboss modules use 19xx, unlike the 21xx and 31xx endboss ranges of the other
		// two prefixes.
		ResourceRegistry.registerDrawable(1901, rootFolder + "3d/modules/b_endboss_01a", 4096, 0);
		ResourceRegistry.registerDrawableFull(1902, rootFolder + "3d/modules/b_endboss_01b", 4096, 0, 2);
		ResourceRegistry.registerDrawable(1903, rootFolder + "3d/modules/b_endboss_02a", 4096, 0);
		ResourceRegistry.registerDrawableFull(1904, rootFolder + "3d/modules/b_endboss_02b", 4096, 0, 2);

		// There is no r_straight_04, so ids 2007 and 2008 are unused. The odd-id rule still places
		// r_straight_05a at 2009, which is 2 × 5 − 1 plus 2000.
		ResourceRegistry.registerDrawable(2001, rootFolder + "3d/modules/r_straight_01a", 4096, 0);
		ResourceRegistry.registerDrawableFull(2002, rootFolder + "3d/modules/r_straight_01b", 4096, 0, 2);
		ResourceRegistry.registerDrawable(2003, rootFolder + "3d/modules/reduced/r_straight_02a", 4096, 0);
		ResourceRegistry.registerDrawableFull(2004, rootFolder + "3d/modules/reduced/r_straight_02b", 4096, 0, 2);
		ResourceRegistry.registerDrawable(2005, rootFolder + "3d/modules/reduced/r_straight_03a", 4096, 0);
		ResourceRegistry.registerDrawableFull(2006, rootFolder + "3d/modules/reduced/r_straight_03b", 4096, 0, 2);
		ResourceRegistry.registerDrawable(2009, rootFolder + "3d/modules/reduced/r_straight_05a", 4096, 0);
		ResourceRegistry.registerDrawableFull(2010, rootFolder + "3d/modules/reduced/r_straight_05b", 4096, 0, 2);
		ResourceRegistry.registerDrawable(2011, rootFolder + "3d/modules/reduced/r_straight_06a", 4096, 0);
		ResourceRegistry.registerDrawableFull(2012, rootFolder + "3d/modules/reduced/r_straight_06b", 4096, 0, 2);
		// Both bridge halves use registerDrawable, unlike the other "b" modules. Their ids, 2105
		// and 2106, follow the curve ids 2101 to 2104 registered below.
		ResourceRegistry.registerDrawable(2105, rootFolder + "3d/modules/reduced/r_bridge_01a", 4096, 0);
		ResourceRegistry.registerDrawable(2106, rootFolder + "3d/modules/reduced/r_bridge_01b", 4096, 0);

		// The r_ curves repeat the b_ layout in 21xx: left is 2101/2102 and right is 2103/2104.
		ResourceRegistry.registerDrawable(2101, rootFolder + "3d/modules/r_curve_left_01a", 4096, 0);
		ResourceRegistry.registerDrawableFull(2102, rootFolder + "3d/modules/r_curve_left_01b", 4096, 0, 2);
		ResourceRegistry.registerDrawable(2103, rootFolder + "3d/modules/r_curve_right_01a", 4096, 0);
		ResourceRegistry.registerDrawableFull(2104, rootFolder + "3d/modules/r_curve_right_01b", 4096, 0, 2);

		// The r_ endboss pairs sit in 22xx, right after the curve block.
		ResourceRegistry.registerDrawable(2201, rootFolder + "3d/modules/r_endboss_01a", 4096, 0);
		ResourceRegistry.registerDrawableFull(2202, rootFolder + "3d/modules/r_endboss_01b", 4096, 0, 2);
		ResourceRegistry.registerDrawable(2203, rootFolder + "3d/modules/r_endboss_02a", 4096, 0);
		ResourceRegistry.registerDrawableFull(2204, rootFolder + "3d/modules/r_endboss_02b", 4096, 0, 2);

		// The d_ straights break the odd/even pairing. "a" modules take 3001 to 3004 in a row, and
		// their "b" partners take 3010 to 3013. For example, d_straight_03a is 3002 and
		// d_straight_03b is 3011. There is no d_straight_02.
		ResourceRegistry.registerDrawable(3001, rootFolder + "3d/modules/d_straight_01a", 4096, 0);
		ResourceRegistry.registerDrawableFull(3010, rootFolder + "3d/modules/d_straight_01b", 4096, 0, 2);
		ResourceRegistry.registerDrawable(3002, rootFolder + "3d/modules/reduced/d_straight_03a", 4096, 0);
		ResourceRegistry.registerDrawable(3003, rootFolder + "3d/modules/reduced/d_straight_04a", 4096, 0);
		ResourceRegistry.registerDrawable(3004, rootFolder + "3d/modules/reduced/d_straight_05a", 4096, 0);
		ResourceRegistry.registerDrawableFull(3011, rootFolder + "3d/modules/reduced/d_straight_03b", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(3012, rootFolder + "3d/modules/reduced/d_straight_04b", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(3013, rootFolder + "3d/modules/reduced/d_straight_05b", 4096, 0, 2);

		// The d_ curves return to the paired layout, with left at 3101/3102 and right at
		// 3103/3104.
		ResourceRegistry.registerDrawable(3101, rootFolder + "3d/modules/d_curve_left_01a", 4096, 0);
		ResourceRegistry.registerDrawableFull(3102, rootFolder + "3d/modules/d_curve_left_01b", 4096, 0, 2);
		ResourceRegistry.registerDrawable(3103, rootFolder + "3d/modules/d_curve_right_01a", 4096, 0);
		ResourceRegistry.registerDrawableFull(3104, rootFolder + "3d/modules/d_curve_right_01b", 4096, 0, 2);

		// The d_ endboss block has three pairs, 3201 to 3206, one more than the b_ and r_ endboss
		// blocks.
		ResourceRegistry.registerDrawable(3201, rootFolder + "3d/modules/d_endboss_01a", 4096, 0);
		ResourceRegistry.registerDrawableFull(3202, rootFolder + "3d/modules/d_endboss_01b", 4096, 0, 2);
		ResourceRegistry.registerDrawable(3203, rootFolder + "3d/modules/d_endboss_02a", 4096, 0);
		ResourceRegistry.registerDrawableFull(3204, rootFolder + "3d/modules/d_endboss_02b", 4096, 0, 2);
		ResourceRegistry.registerDrawable(3205, rootFolder + "3d/modules/d_endboss_03a", 4096, 0);
		ResourceRegistry.registerDrawableFull(3206, rootFolder + "3d/modules/d_endboss_03b", 4096, 0, 2);

		// vehicles
		ResourceRegistry.registerDrawableFull(7000,	rootFolder + "3d/unit_p", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(7001,	rootFolder + "3d/unit_p_turret", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(7007,	rootFolder + "3d/unit_p_turret_cover", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(7002,	rootFolder + "3d/unit_p_gun01", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(7003,	rootFolder + "3d/unit_p_gun02", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(7004,	rootFolder + "3d/unit_p_rocket", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(7005,	rootFolder + "3d/unit_p_head", 4096, 2, 2);
		// The shadow is the only vehicle entry that passes 0 as its last argument. Every other
		// vehicle entry passes 2.
		ResourceRegistry.registerDrawableFull(7006,	rootFolder + "3d/unit_p_shadow", 4096, 2, 0);
		// Tank bodies and guns pair as 5x01 and 5x02: tank_01 is 5101/5102, tank_02 is 5201/5202
		// and tank_03 is 5301/5302.
		ResourceRegistry.registerDrawableFull(5101,	rootFolder + "3d/unit_tank_01", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(5102,	rootFolder + "3d/unit_tank_01_gun", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(5201,	rootFolder + "3d/reducedUnits/unit_tank_02", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(5202,	rootFolder + "3d/reducedUnits/unit_tank_02_gun", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(5301,	rootFolder + "3d/reducedUnits/unit_tank_03", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(5302, 	rootFolder + "3d/reducedUnits/unit_tank_03_gun", 4096, 2, 2);
		// The two rocket entries register only guns, 5402 and 5502, with no 5401 or 5501 body.
		ResourceRegistry.registerDrawableFull(5402,	rootFolder + "3d/unit_rocket_01_gun", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(5502,	rootFolder + "3d/reducedUnits/unit_rocket_02_gun", 4096, 2, 2);
		// Trucks and helicopters share the 50xx range. The ids used are 5002 to 5006 and 5008,
		// with no 5007.
		ResourceRegistry.registerDrawableFull(5002,	rootFolder + "3d/unit_truck_01", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(5003,	rootFolder + "3d/unit_truck_01_gun", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(5004,	rootFolder + "3d/reducedUnits/unit_truck_02", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(5005,	rootFolder + "3d/reducedUnits/unit_truck_02_gun", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(5006,	rootFolder + "3d/unit_heli_01", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(5008,	rootFolder + "3d/reducedUnits/unit_heli_02", 4096, 2, 2);
		// The boat uses 5601 to 5603, while the wrecked tank takes 5600 just below it.
		ResourceRegistry.registerDrawableFull(5601,	rootFolder + "3d/unit_boat_01", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(5602,	rootFolder + "3d/unit_boat_01_w", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(5603,	rootFolder + "3d/unit_boat_01_gun", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(5600,	rootFolder + "3d/unit_tank_wrecked", 4096, 2, 2);

		// terrain objects
		ResourceRegistry.registerDrawableFull(6000,	rootFolder + "3d/reducedUnits/unit_bunker_01", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(6001,	rootFolder + "3d/reducedUnits/unit_bunker_01_w", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(6002,	rootFolder + "3d/unit_bunker_02", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(6003,	rootFolder + "3d/unit_bunker_02_gun", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(6004,	rootFolder + "3d/unit_bunker_02_w", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(6006,	rootFolder + "3d/reducedUnits/unit_bunker_03_gun", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(6302,	rootFolder + "3d/modules/reduced/unit_oiltank", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(6303,	rootFolder + "3d/modules/reduced/unit_oiltank_w", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(6320,	rootFolder + "3d/modules/reduced/unit_radar", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(6322,	rootFolder + "3d/modules/reduced/unit_comm", 4096, 0, 2);
		// The first two endboss objects pass 2 as the fourth argument, like the vehicles. The
		// third endboss, from 6701, passes 0.
		ResourceRegistry.registerDrawableFull(6501,	rootFolder + "3d/unit_endboss_01", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(6502,	rootFolder + "3d/unit_endboss_01_w", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(6503,	rootFolder + "3d/unit_endboss_01_rocket", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(6601,	rootFolder + "3d/unit_endboss_02", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(6602,	rootFolder + "3d/unit_endboss_02_w", 4096, 2, 2);
		// The gun id 6604 is registered before the rocket id 6603, so the calls are not in id
		// order here either.
		ResourceRegistry.registerDrawableFull(6604,	rootFolder + "3d/unit_endboss_02_gun", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(6603,	rootFolder + "3d/unit_endboss_02_rocket", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(6605,	rootFolder + "3d/unit_endboss_02_turbine", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(6606,	rootFolder + "3d/unit_endboss_02_turbine_w", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(6701,	rootFolder + "3d/unit_endboss_03", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(6702,	rootFolder + "3d/unit_endboss_03_w", 4096, 0, 2);
		// The bridge object and its "_w" partner take 6400/6401, apart from the r_bridge terrain
		// modules 2105 and 2106.
		ResourceRegistry.registerDrawableFull(6400,	rootFolder + "3d/modules/reduced/unit_d_bridge", 4096, 0, 2);
		ResourceRegistry.registerDrawableFull(6401,	rootFolder + "3d/modules/reduced/unit_d_bridge_w", 4096, 0, 2);

		// weapons
		ResourceRegistry.registerDrawableFull(9900,	rootFolder + "3d/weapon_enemy", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(9902,	rootFolder + "3d/weapon_player_03", 4096, 2, 2);
		// This is the one five-digit id in the method, 99021. It lies outside the 99xx range used
		// by the other weapons.
		ResourceRegistry.registerDrawableFull(99021,	rootFolder + "3d/weapon_enemy_03", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(9901,	rootFolder + "3d/weapon_player", 4096, 2, 2);

		// powerups
		ResourceRegistry.registerDrawableFull(9000,	rootFolder + "3d/powerup", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(9001,	rootFolder + "3d/powerup_w", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(9002,	rootFolder + "3d/powerup02", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(9003,	rootFolder + "3d/powerup02_w", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(9004,	rootFolder + "3d/powerup_health", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(9005,	rootFolder + "3d/powerup_health_w", 4096, 2, 2);

		// particles
		ResourceRegistry.registerDrawableFull(9909, rootFolder + "3d/explo_01", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(9910, rootFolder + "3d/explo_02", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(9911, rootFolder + "3d/explo_03", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(9912, rootFolder + "3d/explo_gameover", 4096, 2, 2);
		ResourceRegistry.registerDrawableFull(9913, rootFolder + "3d/sterne", 4096, 2, 2);

		// unit_base passes 0 as the fourth argument and unit_base2 passes 2, although both are
		// registered side by side.
		ResourceRegistry.registerDrawableFull(9905, 	rootFolder + "3d/unit_base", 4096, 0, 2);	
		ResourceRegistry.registerDrawableFull(9906, 	rootFolder + "3d/unit_base2", 4096, 2, 2);	
	}


}
